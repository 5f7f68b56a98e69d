/*
 * Suspension record that saves the resumed result, flags state and calls VipLockCollector.emit
 * again with null and itself.
 */
package app.alroria.coroutine;

public final class PreferenceFlowEmitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Object result;

    public final VipLockCollector flow;

    public int state;

    public PreferenceFlowEmitContinuation(VipLockCollector collector, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.flow = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit changes, and any lower bits already in state are kept.
        this.state |= Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }
}
