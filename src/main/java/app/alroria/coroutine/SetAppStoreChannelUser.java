package app.alroria.coroutine;

import cn.thinkingdata.analytics.TDAnalytics;

import app.report.w1_2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Records str as the appstoreChannel user property through TDAnalytics.userSetOnce.
 */
public final class SetAppStoreChannelUser extends b7.i_2 implements h7.e_2 {

    public final String str;

    public SetAppStoreChannelUser(String str, z6.e_2 completion) {
        super(2, completion);
        this.str = str;
    }

    @Override
    public final z6.e_2 create(Object obj, z6.e_2 completion) {
        return new SetAppStoreChannelUser(this.str, completion);
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        SetAppStoreChannelUser task = (SetAppStoreChannelUser) create((kotlinx.coroutines.CoroutineScope) obj, (z6.e_2) completion);
        v6.l_2 unit = v6.l_2.a;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        w1_2.z(obj);
        JSONObject jSONObject = new JSONObject();
        try {
            // A JSONException from put is rethrown unchanged through sneakyThrow rather than
            // wrapped.
            jSONObject.put("appstoreChannel", this.str);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
        // Any exception from the SDK is swallowed, so the task completes normally even if the
        // property is not sent.
        try {
            TDAnalytics.userSetOnce(jSONObject);
        } catch (Exception ignored) {
        }
        return v6.l_2.a;
    }

    // Rethrows a checked exception unchanged, as Kotlin code does.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
