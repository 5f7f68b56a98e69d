package ads;

/** A custom video ad's reporting target: its listener hears playback start and end. */
public final class Delegate {
    public Listener listener;

    public interface Listener {
        void reportAdVideoPlayStart();

        void reportAdVideoPlayEnd();
    }
}
