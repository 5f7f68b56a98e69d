package channel;

/** A channel end that gives data. */
public interface Source {
}
