package app.report;

import kotlin.ResultKt;

/**
 * The Result helpers of the Kotlin runtime (kotlin.ResultKt), with a failure of their own.
 */
public final class ResultFailures {
    private ResultFailures() {
    }

    /** createFailure: wraps an exception as a failed result. */
    public static Object createFailure(Throwable exception) {
        return new v6.Failure(exception);
    }

    /** throwOnFailure: rethrows the exception a failed result holds. */
    public static void throwOnFailure(Object result) {
        if (result instanceof v6.Failure) {
            sneakyThrow(((v6.Failure) result).exception);
        }
        ResultKt.throwOnFailure(result);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
