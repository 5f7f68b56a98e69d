package app.track;

/**
 * Tracker handle that probe failures are reported against; it names the reporting module.
 */
public class Tracker {
    public final String name;

    public Tracker(String name) {
        this.name = name;
    }
}
