package app.report;

import kotlin.ResultKt;

/** Result helpers. */
public final class w1_2 {
    /** The failed Result value holding t. */
    public static Object r(Throwable t) {
        return ResultKt.createFailure(t);
    }
}
