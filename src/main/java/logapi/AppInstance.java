package logapi;

/** One applog instance. */
public interface AppInstance {
}
