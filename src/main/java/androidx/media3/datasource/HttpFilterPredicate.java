package androidx.media3.datasource;

import java.util.Map;

public final class HttpFilterPredicate implements com.google.common.base.Predicate {
    // Selects which of the bundled filters apply() runs.
    public final int type;

    public HttpFilterPredicate(int type) {
        this.type = type;
    }

    /**
     * Type 0 expects a Map.Entry. Type 1 and every other value expect a String, or the cast
     * throws.
     */
    @Override
    public final boolean apply(Object input) {
        switch (type) {
            case 0:
                return ((Map.Entry) input).getKey() != null;
            case 1:
                return (String) input != null;
            default:
                return HttpDataSource.REJECT_PAYWALL_TYPES.apply((String) input);
        }
    }
}
