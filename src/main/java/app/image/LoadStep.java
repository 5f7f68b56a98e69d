package app.image;

/**
 * A suspending image-load step that {@link LoadContinuation} resumes.
 */
public interface LoadStep {
    Object execute(LoadContinuation continuation);
}
