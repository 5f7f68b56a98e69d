package j4;

import kotlin.ResultKt;

/**
 * kotlin.ResultKt under its shrunk name.
 */
public final class w1_2 {
    /** throwOnFailure(result): rethrows the exception a failed Result holds. */
    public static void z(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
