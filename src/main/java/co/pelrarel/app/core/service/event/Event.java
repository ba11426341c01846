/*
 * Event carries a ResultCreator so a handler can build the matching result object from a list of
 * items.
 */
package co.pelrarel.app.core.service.event;

import java.util.List;

public class Event<T> {
    private ResultCreator<T> resultCreator;

    public Event(ResultCreator<T> resultCreator) {
        this.resultCreator = resultCreator;
    }

    public Object createResult(List<T> items) {
        return resultCreator.createResult(items);
    }
}
