package config;

/** Process-wide pay SDK settings. */
public final class GlobalConfig {
    private static final GlobalConfig instance = new GlobalConfig();
    /** True when running as the platform build (stat mode 2), else the app build (mode 3). */
    public boolean platformMode;

    public static GlobalConfig getInstance() {
        return instance;
    }
}
