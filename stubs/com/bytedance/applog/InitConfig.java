// Stand-in for AppLog's init configuration: the settings the event store and upload read.
package com.bytedance.applog;

import java.util.Map;

/**
 * Unlike the AppLog InitConfig, whose constructor takes the aid and channel and whose options are
 * set through setters, this stub has no constructor arguments. Its fields are public and are
 * assigned directly.
 */
public class InitConfig {
    public Map<String, String> headers;
    public boolean congestionControl = true;
    public boolean trackEvents = true;
    public String aid;
    public String channel;
    public app.crypto.Encryptor encryptor;
    public boolean logEnable;
    public Object logger;
    public boolean abEnable;
    public boolean autoStart;
    public boolean autoActive;
    public boolean h5BridgeEnable;
    public boolean h5CollectEnable;
    public java.util.List<String> h5BridgeAllowlist;
    public boolean h5BridgeAllowAll;
    public boolean autoTrackEnabled;
    public int autoTrackEventType;
    public boolean exposureEnabled;
    public boolean monitorEnabled;
    public boolean screenOrientationEnabled;
    public String userUniqueId;
    public String userUniqueIdType;
    public boolean oaidEnabled;
    public boolean reportOaidEnable;
    public boolean androidIdEnabled;
    public boolean operatorInfoEnabled;
    public boolean iccIdEnabled;
    public boolean serialNumberEnable;
    public boolean autoTrackFragmentEnabled;
    public boolean silenceInBackground;
    public boolean harmonyEnabled;
    public int trackCrashType;
    public boolean deferredALinkEnabled;
    public String spName;
    public String dbName;
    public boolean handleLifeCycle;
    public String versionMinor;
    public int versionCode;
    public String version;
    public String appName;
    public Object picker;
    public String region;
    public String language;
    public boolean playEnable;
    public boolean gaidEnabled;
    public long gaidTimeOutMilliSeconds;
    public boolean pageMetaAnnotationEnable;
    public UriConfig uriConfig;

    public Map<String, String> getHttpHeaders() {
        return headers;
    }

    public boolean isCongestionControlEnable() {
        return congestionControl;
    }

    public boolean isTrackEventEnabled() {
        return trackEvents;
    }
    public String getAid() {
        return aid;
    }

    public String getChannel() {
        return channel;
    }

    public app.crypto.Encryptor getEncryptor() {
        return encryptor;
    }

    public boolean isLogEnable() {
        return logEnable;
    }

    public Object getLogger() {
        return logger;
    }

    public boolean isAbEnable() {
        return abEnable;
    }

    public boolean autoStart() {
        return autoStart;
    }

    public boolean isAutoActive() {
        return autoActive;
    }

    public boolean isH5BridgeEnable() {
        return h5BridgeEnable;
    }

    public boolean isH5CollectEnable() {
        return h5CollectEnable;
    }

    public java.util.List<String> getH5BridgeAllowlist() {
        return h5BridgeAllowlist;
    }

    public boolean isH5BridgeAllowAll() {
        return h5BridgeAllowAll;
    }

    public boolean isAutoTrackEnabled() {
        return autoTrackEnabled;
    }

    public int getAutoTrackEventType() {
        return autoTrackEventType;
    }

    public boolean isExposureEnabled() {
        return exposureEnabled;
    }

    public boolean isMonitorEnabled() {
        return monitorEnabled;
    }

    public boolean isScreenOrientationEnabled() {
        return screenOrientationEnabled;
    }

    public String getUserUniqueId() {
        return userUniqueId;
    }

    public String getUserUniqueIdType() {
        return userUniqueIdType;
    }

    public boolean isOaidEnabled() {
        return oaidEnabled;
    }

    public boolean isReportOaidEnable() {
        return reportOaidEnable;
    }

    public boolean isAndroidIdEnabled() {
        return androidIdEnabled;
    }

    public boolean isOperatorInfoEnabled() {
        return operatorInfoEnabled;
    }

    public boolean isIccIdEnabled() {
        return iccIdEnabled;
    }

    public boolean isSerialNumberEnable() {
        return serialNumberEnable;
    }

    public boolean isAutoTrackFragmentEnabled() {
        return autoTrackFragmentEnabled;
    }

    public boolean isSilenceInBackground() {
        return silenceInBackground;
    }

    public boolean isHarmonyEnabled() {
        return harmonyEnabled;
    }

    public int getTrackCrashType() {
        return trackCrashType;
    }

    public boolean isDeferredALinkEnabled() {
        return deferredALinkEnabled;
    }

    public String getSpName() {
        return spName;
    }

    public String getDbName() {
        return dbName;
    }

    public boolean isHandleLifeCycle() {
        return handleLifeCycle;
    }

    public String getVersionMinor() {
        return versionMinor;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersion() {
        return version;
    }

    public String getAppName() {
        return appName;
    }

    public Object getPicker() {
        return picker;
    }

    public String getRegion() {
        return region;
    }

    public String getLanguage() {
        return language;
    }

    public boolean isPlayEnable() {
        return playEnable;
    }

    public boolean isGaidEnabled() {
        return gaidEnabled;
    }

    public long getGaidTimeOutMilliSeconds() {
        return gaidTimeOutMilliSeconds;
    }

    public boolean isPageMetaAnnotationEnable() {
        return pageMetaAnnotationEnable;
    }

    public UriConfig getUriConfig() {
        return uriConfig;
    }
}
