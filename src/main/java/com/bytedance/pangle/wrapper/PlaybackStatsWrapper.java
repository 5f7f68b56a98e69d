/*
 * Static one-call wrappers over PlaybackParams, runtime permission requests, Debug memory stats
 * and NetworkStatsManager, with no shared state. queryNetworkSummary and readNextBucket work as a
 * pair: the query returns a NetworkStats, and readNextBucket is then called repeatedly to fill a
 * Bucket that the caller owns.
 */
package com.bytedance.pangle.wrapper;

import android.app.Activity;
import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.media.PlaybackParams;
import android.os.Debug;
import android.os.RemoteException;

public abstract class PlaybackStatsWrapper {

    public static void setPlaybackSpeed(PlaybackParams params, float speed) {
        params.setSpeed(speed);
    }

    public static void requestPermissions(Activity activity, String[] permissions) {
        // The request code is fixed at 1, so onRequestPermissionsResult sees 1 for every request
        // made here.
        activity.requestPermissions(permissions, 1);
    }

    public static void setPlaybackPitch(PlaybackParams params, float pitch) {
        params.setPitch(pitch);
    }

    public static String getGraphicsMemoryStat(Debug.MemoryInfo info) {
        // The stat comes back as text under a fixed key, so callers must parse it themselves.
        return info.getMemoryStat("summary.graphics");
    }

    public static void setAudioFallbackModeCompat(PlaybackParams params, int mode) {
        params.setAudioFallbackMode(mode);
    }

    public static NetworkStats queryNetworkSummary(NetworkStatsManager manager, int type, long startTime,
                                                   long endTime) throws RemoteException {
        // The time range runs from startTime to endTime in epoch milliseconds, and type selects
        // the network type.
        return manager.querySummary(type, null, startTime, endTime);
    }

    public static void readNextBucket(NetworkStats stats, NetworkStats.Bucket bucket) {
        // The caller's bucket is overwritten in place, and the boolean result is dropped, so
        // callers check hasNextBucket() before each call.
        stats.getNextBucket(bucket);
    }
}
