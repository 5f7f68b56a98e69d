package crashlistener;

/** Holds the app's crash listener, told the aid of each crash saved. */
public final class CrashListenerHub {
    private static final CrashListenerHub INSTANCE = new CrashListenerHub();
    public volatile CrashListener listener;

    public static CrashListenerHub getInstance() {
        return INSTANCE;
    }

    public interface CrashListener {
        void onCrash(String aid);
    }
}
