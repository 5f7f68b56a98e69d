/*
 * Carries the state, result and label of a suspended stopPlaybackAfterDelay call. On resumption it
 * stores the result, sets the top bit of label and calls that function again, passing itself.
 */
package app.ui.screens;

import androidx.compose.runtime.MutableState;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeContinuation extends ContinuationImpl {
    public MutableState state;

    public Object result;

    public int label;



    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label = this.label | 0x80000000;
        return DramaPlayScreenKt.stopPlaybackAfterDelay(null, null, this);
    }

    public ResumeContinuation(Continuation continuation) {
        super(continuation);
    }
}
