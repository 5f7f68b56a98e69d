package logging;

/** An AppLog logger. */
public interface ILogger {
}
