package adrender;

/** One step of rendering an express ad, run on the main thread. */
public final class RenderListener {
    public final Runnable action;

    public RenderListener(Runnable action) {
        this.action = action;
    }

    public void execute() {
        action.run();
    }
}
