package co.pelrarel.app.core.sync.event;

/**
 * Carries no data; only its type marks combinations sync completion.
 */
public class CombinationsSynchronizedEvent {
    // Marker event
}
