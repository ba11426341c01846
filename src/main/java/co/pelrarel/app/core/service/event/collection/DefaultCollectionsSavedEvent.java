/*
 * Holds no data; its class type alone signals the occurrence.
 */
package co.pelrarel.app.core.service.event.collection;

public class DefaultCollectionsSavedEvent {
}
