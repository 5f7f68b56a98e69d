package adrender;

/** One step of rendering an express ad, run on the main thread. */
public final class RenderStep {
    public final Runnable action;

    public RenderStep(Runnable action) {
        this.action = action;
    }

    public void execute() {
        action.run();
    }
}
