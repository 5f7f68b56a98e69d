package app.tracking;

/**
 * Switches set from the remote configuration. earlyReturnEnabled lets a stuck pay flow answer
 * early.
 */
public final class RemoteConfig {
    private static final RemoteConfig instance = new RemoteConfig();

    public volatile boolean earlyReturnEnabled;

    public static RemoteConfig getInstance() {
        return instance;
    }
}
