package adrender;

/** One step of rendering an express ad, run on the main thread. */
public final class RenderAction {
    public final Runnable action;

    public RenderAction(Runnable action) {
        this.action = action;
    }

    public void execute() {
        action.run();
    }
}
