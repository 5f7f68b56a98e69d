package g0;

import android.content.Context;

import coil.Coil;

/**
 * coil.Coil under its shrunk name.
 */
public final class a_2 {
    /** Coil.imageLoader(context): the app's shared image loader. */
    public static p_2 a(Context context) {
        return new p_2(Coil.imageLoader(context));
    }
}
