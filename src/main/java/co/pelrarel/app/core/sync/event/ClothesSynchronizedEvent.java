package co.pelrarel.app.core.sync.event;

/**
 * Carries no data; only its type marks clothes sync completion.
 */
public class ClothesSynchronizedEvent {
    // Marker event
}
