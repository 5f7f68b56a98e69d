package adrender;

/** One step of rendering an express ad, run on the main thread. */
public final class DramaPlayScreenKt {
    public final Runnable action;

    public DramaPlayScreenKt(Runnable action) {
        this.action = action;
    }

    public void execute() {
        action.run();
    }
}
