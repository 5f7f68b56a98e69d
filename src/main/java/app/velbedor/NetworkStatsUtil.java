/*
 * Creates an empty NetworkStats.Bucket that NetworkStats.getNextBucket can later fill.
 */
package app.velbedor;

import android.app.usage.NetworkStats;

public abstract class NetworkStatsUtil {
    public static NetworkStats.Bucket newBucket() {
        return new NetworkStats.Bucket();
    }
}
