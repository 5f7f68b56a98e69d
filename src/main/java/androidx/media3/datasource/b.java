package androidx.media3.datasource;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.util.concurrent.Callable;
import java.util.zip.ZipInputStream;

import com.airbnb.lottie.LottieCompositionFactory;

public final class b implements Callable {
    // Selects which of the bundled tasks call() performs.
    public final int a;
    public final Object b;
    public final Object c;
    public final Object d;

    /**
     * Argument types must match the type. Type 0 needs a DataSourceBitmapLoader, a Uri and
     * BitmapFactory.Options (the loader decodes with the options it was built with). Any other type needs a Context, a ZipInputStream and a String.
     */
    public b(int type, Object first, Object second, Object third) {
        a = type;
        b = first;
        c = second;
        d = third;
    }

    @Override
    public final Object call() throws Exception {
        int type = a;
        Object third = d;
        Object second = c;
        Object first = b;
        // Any value other than 0 takes the default branch, so an unknown type fails only later, on
        // a cast.
        switch (type) {
            case 0:
                return ((DataSourceBitmapLoader) first).loadBitmap((Uri) second).get();
            default:
                return LottieCompositionFactory.fromZipStreamSync((Context) first, (ZipInputStream) second, (String) third);
        }
    }
}
