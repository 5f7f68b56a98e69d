package androidx.media3.datasource;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.util.concurrent.Callable;
import java.util.zip.ZipInputStream;

import com.airbnb.lottie.LottieCompositionFactory;

public final class BitmapOrLottieLoadCallable implements Callable {
    // Selects which of the bundled tasks call() performs.
    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Argument types must match the type. Type 0 needs a DataSourceBitmapLoader, a Uri and
     * BitmapFactory.Options (the loader decodes with the options it was built with). Any other type needs a Context, a ZipInputStream and a String.
     */
    public BitmapOrLottieLoadCallable(int type, Object first, Object second, Object third) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object call() throws Exception {
        int type = this.type;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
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
