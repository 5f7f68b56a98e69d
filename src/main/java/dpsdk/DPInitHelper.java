package dpsdk;

/**
 * Process-wide holder the content tabs touch before building a widget; created on first use.
 */
public final class DPInitHelper {
    private static volatile DPInitHelper instance;

    private DPInitHelper() {
    }

    public static DPInitHelper getInstance() {
        if (instance == null) {
            synchronized (DPInitHelper.class) {
                if (instance == null) {
                    instance = new DPInitHelper();
                }
            }
        }
        return instance;
    }
}
