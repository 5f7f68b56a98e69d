/*
 * Coroutine body that passes the stored name to TDAnalytics.track. invoke creates a fresh task
 * carrying the name, runs it once and returns Unit. Errors from the analytics call are swallowed,
 * but a null name is rejected before that call.
 */
package app.alroria.coroutine;

import cn.thinkingdata.analytics.TDAnalytics;

import app.report.ResultFailures;

/**
 * Sends one analytics event whose name is eventName.
 */
public final class TrackEventTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final String eventName;

    public TrackEventTask(String eventName, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.eventName = eventName;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation completion) {
        return new TrackEventTask(this.eventName, completion);
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        TrackEventTask task = (TrackEventTask) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultFailures.throwOnFailure(obj);
        String eventName = this.eventName;
        // This check sits outside the try, so a null name throws out of invokeSuspend instead of
        // being swallowed. Its message names the parameter key.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(eventName, "key");
        try {
            TDAnalytics.track(eventName);
        } catch (Exception ignored) {
        }
        return kotlin.Unit.INSTANCE;
    }
}
