package video;

/** Marks an object that hears a video's progress. */
public interface VideoListener {
}
