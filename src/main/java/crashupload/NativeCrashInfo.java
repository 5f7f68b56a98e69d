package crashupload;

/** A native crash's file name. */
public final class NativeCrashInfo {
    public final String name;

    public NativeCrashInfo(String name) {
        this.name = name;
    }
}
