/*
 * Carries one string condition, stored as given with no checks, so null is accepted.
 */
package co.pelrarel.app.core.service.event.cloth;

public class DeleteClothesEvent {

    private String where;

    public DeleteClothesEvent(String where) {
        this.where = where;
    }

    public String getWhere() {
        return where;
    }
}
