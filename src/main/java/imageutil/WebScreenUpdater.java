package imageutil;

/** The loader's system state: whether the network is reachable. */
public final class WebScreenUpdater {
    public volatile boolean isOnline = true;
}
