package flows;

/** A flow of values. */
public interface DataFlow {
}
