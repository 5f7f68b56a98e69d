package app.velbedor;

/** Where LogManager's records go besides ALog. */
public interface LogWriter {
}
