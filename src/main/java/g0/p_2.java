package g0;

import coil.ImageLoader;
import coil.request.ImageRequest;

/**
 * coil's ImageLoader under its shrunk name.
 */
public final class p_2 {
    public final ImageLoader loader;

    public p_2(ImageLoader loader) {
        this.loader = loader;
    }

    /** enqueue(request). */
    public void b(ImageRequest request) {
        loader.enqueue(request);
    }
}
