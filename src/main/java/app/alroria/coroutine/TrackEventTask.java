package app.alroria.coroutine;

import cn.thinkingdata.analytics.TDAnalytics;

import app.report.w1_2;

/**
 * Sends one analytics event whose name is str.
 */
public final class TrackEventTask extends b7.i_2 implements h7.e_2 {

    public final String str;

    public TrackEventTask(String str, z6.e_2 completion) {
        super(2, completion);
        this.str = str;
    }

    @Override
    public final z6.e_2 create(Object obj, z6.e_2 completion) {
        return new TrackEventTask(this.str, completion);
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        TrackEventTask task = (TrackEventTask) create((kotlinx.coroutines.CoroutineScope) obj, (z6.e_2) completion);
        v6.l_2 unit = v6.l_2.a;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        w1_2.z(obj);
        String str = this.str;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "key");
        // Any exception from the analytics SDK is swallowed, so a failed track never fails this
        // task.
        try {
            TDAnalytics.track(str);
        } catch (Exception ignored) {
        }
        return v6.l_2.a;
    }
}
