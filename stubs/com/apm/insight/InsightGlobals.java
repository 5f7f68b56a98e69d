// Stand-in for APM insight's internal global state: the app context, the upload settings and the device id.
package com.apm.insight;

import android.content.Context;

public final class InsightGlobals {
    /** The application context; null until the SDK is initialised. */
    public static Context context;
    public static final Settings settings = new Settings();
    /** The SDK's init config; null until the SDK is initialised. */
    public static Object initConfig;
    private static final DeviceId deviceId = new DeviceId();

    public static DeviceId deviceId() {
        return deviceId;
    }

    public static final class Settings {
        public boolean debugMode;
        /** Upload addresses: a setting, pointed at this machine. */
        public String javaCrashUploadUrl = "http://127.0.0.1:8081/monitor/collect/c/crash";
        public String nativeCrashUploadUrl = "http://127.0.0.1:8081/monitor/collect/c/native_bin_crash";

        public String getNativeCrashUploadUrl() {
            return nativeCrashUploadUrl;
        }
        public String launchCrashUploadUrl = "http://127.0.0.1:8081/monitor/collect/c/exception";

        public boolean isDebugMode() {
            return debugMode;
        }

        public String getJavaCrashUploadUrl() {
            return javaCrashUploadUrl;
        }

        public String getLaunchCrashUploadUrl() {
            return launchCrashUploadUrl;
        }
    }

    public static final class DeviceId {
        public String id = "0";

        public String getId() {
            return id;
        }
    }
}
