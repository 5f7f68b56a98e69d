package e0;

import java.util.UUID;

/**
 * Device-id helper of the ThinkingData storage: created counts the ids made, newId() makes a new
 * random one.
 */
public final class RandomDeviceIds {
    public static int created;

    public static synchronized String newId() {
        created++;
        return UUID.randomUUID().toString().replace("-", "");
    }
}
