/*
 * Turns a list of items into the result object returned by Event.createResult.
 */
package co.pelrarel.app.core.service.event;

import java.util.List;

public abstract class ResultCreator<T> {
    public abstract Object createResult(List<T> items);
}
