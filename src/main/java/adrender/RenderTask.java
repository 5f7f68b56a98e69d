package adrender;

/** One step of rendering an express ad, run on the main thread. */
public final class RenderTask {
    public final Runnable action;

    public RenderTask(Runnable action) {
        this.action = action;
    }

    public void execute() {
        action.run();
    }
}
