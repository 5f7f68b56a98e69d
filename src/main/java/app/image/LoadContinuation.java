/*
 * Saves the suspended state of LoadStep.execute and, on resumption, stores the result and calls
 * execute again with itself.
 */
package app.image;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.sync.DecodeState;

public final class LoadContinuation extends ContinuationImpl {
    public Object savedValue;
    public DecodeState step;
    public Object result;
    public int resumeState;
    public final LoadStep loadStep;

    public LoadContinuation(LoadStep loadStep, Continuation<?> completion) {
        super((Continuation<Object>) completion);
        this.loadStep = loadStep;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The resume value is stored first, then the sign bit of resumeState is set (1 becomes
        // 0x80000001) with the lower bits unchanged, before execute is re-entered.
        this.result = result;
        // marks the state machine as resumed
        this.resumeState |= Integer.MIN_VALUE;
        return this.loadStep.execute(this);
    }
}
