package util;

import kotlin.jvm.internal.Intrinsics;

/**
 * The Kotlin runtime checks that decompiled classes call under this name; each hands on to
 * {@link Intrinsics}.
 */
public final class Preconditions {
    private Preconditions() {
    }

    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void checkNotNullParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
