/*
 * Continuation tied to a PreferenceMapper collector. When resumed, it records the result, flags
 * label's sign bit and calls emit again with itself and null, keeping state in its own fields.
 */
package app.alroria.coroutine;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import app.settings.flow.PreferenceMapper;

public final class SecondEmitContinuation extends ContinuationImpl {
    public final PreferenceMapper collector;
    public int label;
    public Object result;

    public SecondEmitContinuation(PreferenceMapper preferenceMapper, Continuation continuation) {
        super(continuation);
        this.collector = preferenceMapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
