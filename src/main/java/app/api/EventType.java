package app.api;

/**
 * Level of a request: L0 requests (device registration) also carry the hardware identifiers.
 */
public enum EventType {
    L0,
    L1
}
