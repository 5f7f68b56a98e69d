/*
 * Immutable pair of an enabled flag and a count, with EMPTY as the false, zero instance.
 */
package app.image;

public final class ImageMetadata {
    public final boolean enabled;
    public final int count;
    public static final ImageMetadata EMPTY = new ImageMetadata(false, 0);

    public ImageMetadata(boolean enabled, int count) {
        this.enabled = enabled;
        this.count = count;
    }
}
