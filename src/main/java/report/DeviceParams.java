/*
 * Holds one AppLogUploadConfig's upload state as plain public fields; only the blocklists have a
 * setter, and it replaces both sets at once.
 */
package report;

import com.bytedance.applog.InitConfig;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Upload pacing set from log responses (backoff, request frequency, batch interval) and the event blocklists. */
public final class DeviceParams {
    public final AppLogUploadConfig app;
    public final InitConfig config;
    public int backoffRatio;
    public int maxRequestFrequency = 27;
    public long backoffWindowStartTime;
    public int backoffWindowSendCount;
    public long eventIntervalFromLogResp;
    public boolean enterBackgroundNotSend;
    public Set<String> v1Blocklist = Collections.emptySet();
    public Set<String> v3Blocklist = Collections.emptySet();

    public DeviceParams(AppLogUploadConfig app, InitConfig config) {
        this.app = app;
        this.config = config;
    }

    /**
     * Copies each set into a new HashSet, so later changes to the caller's sets do not leak in; a
     * null argument yields an empty set.
     */
    public void updateBlocklist(Set<String> v1, Set<String> v3) {
        v1Blocklist = v1 == null ? Collections.<String>emptySet() : new HashSet<>(v1);
        v3Blocklist = v3 == null ? Collections.<String>emptySet() : new HashSet<>(v3);
    }
}
