package crashhandler;

import com.apm.insight.InsightGlobals;

/** The crash handlers' settings, read from the SDK's settings when created. */
public class Config {
    public String javaUploadUrl;
    public String launchUploadUrl;

    public static Config create() {
        Config config = new Config();
        config.javaUploadUrl = InsightGlobals.settings.getJavaCrashUploadUrl();
        config.launchUploadUrl = InsightGlobals.settings.getLaunchCrashUploadUrl();
        return config;
    }
}
