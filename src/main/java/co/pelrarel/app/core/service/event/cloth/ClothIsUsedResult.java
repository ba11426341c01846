/*
 * Immutable answer carrying a single flag, set once in the constructor and only read afterwards.
 */
package co.pelrarel.app.core.service.event.cloth;

public class ClothIsUsedResult {

    private final boolean used;

    public ClothIsUsedResult(boolean used) {
        this.used = used;
    }

    public boolean isUsed() {
        return used;
    }
}
