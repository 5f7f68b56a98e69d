package androidx.media3.datasource;

import java.util.Map;

public final class e_2 implements l5.i_2 {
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
                return DefaultHttpDataSource.NullFilteringHeadersMap.b((Map.Entry) input);
            case 1:
                return DefaultHttpDataSource.NullFilteringHeadersMap.a((String) input);
            default:
                return f_2.a((String) input);
        }
    }
}
