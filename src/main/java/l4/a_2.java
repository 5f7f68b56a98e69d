package l4;

import kotlin.jvm.internal.Intrinsics;

/**
 * kotlin.jvm.internal.Intrinsics under the name decompiled classes call; each member hands on to it.
 */
public final class a_2 {
    private a_2() {
    }

    /** checkNotNullParameter. */
    public static void A(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    /** checkNotNull. */
    public static void x(Object value) {
        Intrinsics.checkNotNull(value);
    }

    /** areEqual. */
    public static boolean s(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
