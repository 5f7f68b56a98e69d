package checks;

import kotlin.jvm.internal.Intrinsics;

/**
 * The Kotlin null checks that decompiled classes call under this name; each hands on to
 * {@link Intrinsics}.
 */
public final class Preconditions {
    private Preconditions() {
    }

    public static void checkNotNullParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }
}
