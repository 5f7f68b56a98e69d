package imageloader;

/** The image loader an EventDispatcher request service belongs to. */
public final class ImageLoaderImpl {
}
