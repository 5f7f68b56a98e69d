package adrender;

/** One step of rendering an express ad, run on the main thread. */
public final class RenderCallback {
    public final Runnable action;

    public RenderCallback(Runnable action) {
        this.action = action;
    }

    public void finish() {
        action.run();
    }
}
