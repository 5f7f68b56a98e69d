package crashhandler;

import com.apm.insight.g_2;

/** The crash handlers' settings, read from the SDK's settings when created. */
public class Config {
    public String javaUploadUrl;
    public String launchUploadUrl;

    public static Config create() {
        Config config = new Config();
        config.javaUploadUrl = g_2.g.getJavaCrashUploadUrl();
        config.launchUploadUrl = g_2.g.getLaunchCrashUploadUrl();
        return config;
    }
}
