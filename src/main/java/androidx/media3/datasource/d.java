package androidx.media3.datasource;

import com.google.common.base.Supplier;

/**
 * Each get() delegates to DataSourceBitmapLoader.a(); nothing is cached here.
 */
public final class d implements Supplier {
    @Override
    public final Object get() {
        return DataSourceBitmapLoader.DEFAULT_EXECUTOR_SERVICE.get();
    }
}
