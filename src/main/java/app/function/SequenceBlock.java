package app.function;

import app.util.sequence.j_2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** The suspend block of a sequence builder, run with the builder as receiver. */
public interface SequenceBlock extends kotlin.jvm.functions.Function2<j_2, Continuation<? super Unit>, Object> {
}
