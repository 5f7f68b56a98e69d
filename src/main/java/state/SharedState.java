package state;

/** State shared between the APM helpers. */
public class SharedState {
}
