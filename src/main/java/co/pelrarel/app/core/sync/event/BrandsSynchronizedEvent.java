package co.pelrarel.app.core.sync.event;

/**
 * Carries no data; only its type marks brand sync completion.
 */
public class BrandsSynchronizedEvent {
    // Marker event
}
