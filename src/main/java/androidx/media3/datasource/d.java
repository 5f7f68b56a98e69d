package androidx.media3.datasource;

import l5.n_2;

/**
 * Each get() delegates to DataSourceBitmapLoader.a(); nothing is cached here.
 */
public final class d implements n_2 {
    @Override
    public final Object get() {
        return DataSourceBitmapLoader.a();
    }
}
