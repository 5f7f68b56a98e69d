package e0;

import java.util.UUID;

/** Device-id helper of the ThinkingData storage: c counts the ids made, d() makes a new random one. */
public final class n_2 {
    public static int c;

    public static synchronized String d() {
        c++;
        return UUID.randomUUID().toString().replace("-", "");
    }
}
