package image;

/** Whether a cache may be read and written. */
public enum CacheOption {
    ENABLED, READ_ONLY, WRITE_ONLY, DISABLED
}
