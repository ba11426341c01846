package co.pelrarel.app.core.sync.event;

/**
 * Carries no data; only its type marks collections sync completion.
 */
public class CollectionsSynchronizedEvent {
    // Marker event
}
