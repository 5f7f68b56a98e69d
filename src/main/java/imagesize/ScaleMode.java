package imagesize;

/** How an image fits its target size. */
public enum ScaleMode {
    FILL, FIT
}
