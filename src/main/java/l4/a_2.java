package l4;

import kotlin.jvm.internal.Intrinsics;

/** Kotlin null and equality checks under the decompiled names. */
public final class a_2 {
    private a_2() {
    }

    public static void A(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static boolean s(Object a, Object b) {
        return Intrinsics.areEqual(a, b);
    }
}
