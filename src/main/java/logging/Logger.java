package logging;

/** A log sink. */
public interface Logger {
}
