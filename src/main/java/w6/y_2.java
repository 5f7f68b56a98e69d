package w6;

import java.util.Collections;
import java.util.List;

/** The shared empty list. */
public final class y_2 {
    public static final List a = Collections.emptyList();
}
