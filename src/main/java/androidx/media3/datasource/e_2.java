package androidx.media3.datasource;

import java.util.Map;

public final class e_2 implements com.google.common.base.Predicate {
    // Selects which of the bundled filters apply() runs.
    public final int a;

    public e_2(int type) {
        a = type;
    }

    /**
     * Type 0 expects a Map.Entry. Type 1 and every other value expect a String, or the cast
     * throws.
     */
    @Override
    public final boolean apply(Object input) {
        switch (a) {
            case 0:
                return ((Map.Entry) input).getKey() != null;
            case 1:
                return (String) input != null;
            default:
                return HttpDataSource.REJECT_PAYWALL_TYPES.apply((String) input);
        }
    }
}
