package timer;

/** Hears the time tick every 30 s. */
public interface TimeEventListener {
    void onTimeEvent(long now);
}
