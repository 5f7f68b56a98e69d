package channel;

/** A channel end that takes data. */
public interface Sink {
}
