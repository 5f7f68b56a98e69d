/*
 * Maps the visible state to at most one callback per run: false calls onHidden, true calls
 * onShown, and any other value, null included, calls neither.
 */
package app.ui.screens;

import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 *  Visibility change handler
 */
public final class VisibilityEffect extends SuspendLambda implements Function2<Object, Object, Object> {

    public final State visibleState;
    public final Function0 onHidden;
    public final Function0 onShown;


    public VisibilityEffect(Function0 onHidden, Function0 onShown, State visibleState, Continuation continuation) {
        super(2, continuation);
        this.onHidden=onHidden;
        this.onShown=onShown;
        this.visibleState=visibleState;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each run gets a fresh instance holding the two callbacks and the state.
        return new VisibilityEffect(this.onHidden,this.onShown, this.visibleState,continuation);
    }

    @Override
    public final Object invoke(Object cs, Object continuation) {
        return ((VisibilityEffect) create(cs,((Continuation) continuation))).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        // areEqual compares with equals and accepts null, so a null state falls through both
        // branches without an exception.
        if (kotlin.jvm.internal.Intrinsics.areEqual(this.visibleState.getValue(),Boolean.FALSE)) {
            this.onHidden.invoke();
        } else {
            // The state is read again here rather than reused from the first check.
            if (kotlin.jvm.internal.Intrinsics.areEqual(this.visibleState.getValue() ,Boolean.TRUE)) {
                this.onShown.invoke();
            }
        }
        return Unit.INSTANCE;
    }
}
