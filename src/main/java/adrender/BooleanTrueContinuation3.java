package adrender;

/** One step of rendering an express ad, run on the main thread. */
public final class BooleanTrueContinuation3 {
    public final Runnable action;

    public BooleanTrueContinuation3(Runnable action) {
        this.action = action;
    }

    public void execute() {
        action.run();
    }
}
