package co.pelrarel.app.core.sync.event;

/**
 * Carries no fields; listeners tell it apart only by type.
 */
public class LaunchSyncEvent {
    // Marker event
}
