package w6;

import java.util.Collections;
import java.util.Map;

/** The shared empty map. */
public final class z_2 {
    public static final Map a = Collections.emptyMap();
}
