package androidx.media3.datasource;

import com.google.common.base.Supplier;

/**
 * Each get() hands on to DataSourceBitmapLoader.DEFAULT_EXECUTOR_SERVICE, which makes the executor once.
 */
public final class BitmapLoaderExecutorSupplier implements Supplier {
    @Override
    public final Object get() {
        return DataSourceBitmapLoader.DEFAULT_EXECUTOR_SERVICE.get();
    }
}
