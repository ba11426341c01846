package co.pelrarel.app.core.sync.event;

/**
 * Carries no data; only its type marks type sync completion.
 */
public class TypesSynchronizedEvent {
    // Marker event
}
