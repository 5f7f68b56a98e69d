package app.function;

import app.util.sequence.SequenceBuilderIterator;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** The suspend block of a sequence builder, run with the builder as receiver. */
public interface SequenceBlock extends kotlin.jvm.functions.Function2<SequenceBuilderIterator, Continuation<? super Unit>, Object> {
}
