package common;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The tags every self-report metric carries. */
public final class DefaultState {
    public static final List<String> ITEMS = Collections.unmodifiableList(Arrays.asList("metrics_category", "metrics_name"));
}
