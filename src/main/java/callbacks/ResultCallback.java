package callbacks;

/** Hears the outcome of a request. */
public interface ResultCallback {
}
