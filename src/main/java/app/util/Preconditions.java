package app.util;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

/** Equality check and debug log as the decompiled Java calls them. */
public final class Preconditions {
    private Preconditions() {
    }

    public static boolean areEqual(Object a, Object b) {
        return Intrinsics.areEqual(a, b);
    }

    public static void log(String message, String name) {
        Log.d("alroria", message);
    }
}
