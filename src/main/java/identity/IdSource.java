/*
 * Abstract id provider that reports providers, version, timestamp and id, with static fields for a
 * shared support checker and an enabled switch.
 */
package identity;

import java.util.List;

import callbacks.Callback;

public abstract class IdSource {
    public static SupportChecker checker = new Callback(9);
    public static boolean enabled;

    public abstract List getProviders();

    public abstract int getVersion();

    public abstract long getTimestamp();

    public abstract String getId();
}
