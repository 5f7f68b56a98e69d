package adrender;

/** One step of rendering an express ad, run on the main thread. */
public final class RenderRequest {
    public final Runnable action;

    public RenderRequest(Runnable action) {
        this.action = action;
    }

    public void execute() {
        action.run();
    }
}
