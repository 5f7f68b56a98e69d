/*
 * Coroutine body that puts appStoreChannel into a new JSONObject under one fixed key and hands it
 * to TDAnalytics. invoke creates a fresh task that keeps only the channel, runs it once and
 * returns Unit. A JSONException from building the object escapes unchanged. Any exception from the
 * analytics call is swallowed, so it never fails the coroutine.
 */
package app.alroria.coroutine;

import cn.thinkingdata.analytics.TDAnalytics;

import app.report.ResultFailures;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Records appStoreChannel as the appstoreChannel user property through TDAnalytics.userSetOnce.
 */
public final class SetAppStoreChannelUser extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final String appStoreChannel;

    public SetAppStoreChannelUser(String appStoreChannel, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.appStoreChannel = appStoreChannel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation completion) {
        // The scope argument is not kept, and only the channel string is carried over.
        return new SetAppStoreChannelUser(this.appStoreChannel, completion);
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        SetAppStoreChannelUser task = (SetAppStoreChannelUser) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultFailures.throwOnFailure(obj);
        JSONObject jSONObject = new JSONObject();
        try {
            // A null channel leaves the object empty rather than storing a null entry.
            jSONObject.put("appstoreChannel", this.appStoreChannel);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
        try {
            TDAnalytics.userSetOnce(jSONObject);
        } catch (Exception ignored) {
        }
        return kotlin.Unit.INSTANCE;
    }

    // Rethrows a checked exception unchanged, as Kotlin code does.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Returning RuntimeException lets callers write throw sneakyThrow(e), so the catch block
        // ends in a throw. The erased cast to T never fails, so the original exception propagates
        // as is.
        throw (T) thrown;
    }
}
