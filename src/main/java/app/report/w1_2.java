package app.report;

import kotlin.ResultKt;

/**
 * The Result helpers of the Kotlin runtime (kotlin.ResultKt) under the name decompiled classes call.
 */
public final class w1_2 {
    private w1_2() {
    }

    /** createFailure: wraps an exception as a failed result. */
    public static Object r(Throwable exception) {
        return new v6.f_2(exception);
    }

    /** throwOnFailure: rethrows the exception a failed result holds. */
    public static void z(Object result) {
        if (result instanceof v6.f_2) {
            sneakyThrow(((v6.f_2) result).exception);
        }
        ResultKt.throwOnFailure(result);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
