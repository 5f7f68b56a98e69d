package logging;

/** The logger LogManager.getLogger() hands out. */
public interface Logger2 extends Logger {
}
