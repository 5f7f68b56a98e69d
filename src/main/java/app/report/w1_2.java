package app.report;

/** Rethrows the failure held by a resumed coroutine result. */
public final class w1_2 {
    private w1_2() {
    }

    public static void z(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
