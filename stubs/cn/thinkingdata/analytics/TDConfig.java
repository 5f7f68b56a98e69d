// Stand-in for ThinkingData's TDConfig: the instance's default time zone and whether bad input throws.
package cn.thinkingdata.analytics;

import java.util.TimeZone;

public class TDConfig {
    public TimeZone defaultTimeZone = TimeZone.getDefault();
    public boolean throwException;

    public TimeZone getDefaultTimeZone() {
        return defaultTimeZone;
    }

    public boolean shouldThrowException() {
        return throwException;
    }
}
