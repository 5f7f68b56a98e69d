package l4;

import app.function.e_2;
import app.util.sequence.j_2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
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

    /** createCoroutineUnintercepted: the not yet started coroutine of block with receiver, completing into completion. */
    public static Continuation<Unit> D(e_2 block, j_2 receiver, j_2 completion) {
        return IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion);
    }

    /** launch$default: kotlinx's launch as the decompiled Java calls it (mask 2: default start). */
    public static kotlinx.coroutines.Job Q(kotlinx.coroutines.CoroutineScope scope, kotlin.coroutines.CoroutineContext context, int start, kotlin.jvm.functions.Function2 block, int mask) {
        return util.Preconditions.launch(scope, context, start, block, mask);
    }
}
