package crashupload;

/** The direct crash upload's shared instance. */
public final class FlagHolder {
    private static final FlagHolder INSTANCE = new FlagHolder();

    public static FlagHolder getInstance() {
        return INSTANCE;
    }
}
