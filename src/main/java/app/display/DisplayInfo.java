package app.display;

/**
 * Cached screen facts: the resolution as "W*H" and the density dpi (-1 until read).
 */
public final class DisplayInfo {
    public static String resolution;
    public static int densityDpi = -1;
}
