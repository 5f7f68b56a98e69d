package imageutil;

import ui.nav.SizeConstraints;

/** Decides whether a hardware bitmap may be used for a size. */
public interface HardwareBitmapService {
    boolean allowHardware(SizeConstraints size);
}
