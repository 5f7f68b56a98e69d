package events;

/**
 * Callback handed along with an event that is sent.
 */
public interface EventCallback {
}
