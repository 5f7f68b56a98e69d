// Stand-in for ThinkingData's per-instance configuration: strict mode and the default time zone.
package cn.thinkingdata.analytics;

import java.util.TimeZone;

public class TDConfig {
    public boolean throwException;
    public TimeZone defaultTimeZone = TimeZone.getDefault();

    public boolean shouldThrowException() {
        return throwException;
    }

    public TimeZone getDefaultTimeZone() {
        return defaultTimeZone;
    }
}
