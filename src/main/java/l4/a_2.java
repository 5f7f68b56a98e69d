package l4;

import app.function.e_2;
import app.util.sequence.j_2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/** Coroutine start helpers. */
public final class a_2 {
    /** The not yet started coroutine of block with the given receiver, completing into completion. */
    public static Continuation<Unit> D(e_2 block, j_2 receiver, j_2 completion) {
        return IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion);
    }
}
