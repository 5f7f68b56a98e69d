/*
 * Suspension record that stores the resumed result, sets the top bit of state, and re-enters
 * PreferenceMapper.emit on its collector with null and this object.
 */
package app.alroria.coroutine;

import app.settings.flow.PreferenceMapper;

public final class UserFlowEmitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Object result;

    public final PreferenceMapper collector;

    public int state;

    public UserFlowEmitContinuation(PreferenceMapper collector, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        // Whatever emit returns is passed back unchanged to the caller of invokeSuspend.
        return this.collector.emit(null, this);
    }
}
