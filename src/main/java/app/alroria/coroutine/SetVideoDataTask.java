/*
 * Coroutine body that publishes a video to the shared VideoStateHolder and then sets visibleState
 * to true. It replaces currentVideo with a VideoData built from getThirdVideoId, getMaxChapter and
 * getUnlock of info. invoke runs a fresh copy once and returns Unit.
 */
package app.alroria.coroutine;

import com.melmedex.app.alroria.api.model.ShortInfo;
import com.melmedex.app.alroria.js.VideoStateHolder;
import com.melmedex.app.alroria.ui.state.VideoData;

import app.report.ResultFailures;

public final class SetVideoDataTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final ShortInfo info;

    public SetVideoDataTask(ShortInfo shortInfo, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.info = shortInfo;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation completion) {
        // Only info is carried over, and the scope argument is not used.
        return new SetVideoDataTask(this.info, completion);
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        SetVideoDataTask task = (SetVideoDataTask) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultFailures.throwOnFailure(obj);
        // currentVideo is assigned before visibleState changes, so the new data is in place by the
        // time the flag turns true. A null info throws here, and neither field is changed.
        VideoStateHolder.currentVideo = new VideoData(this.info.getThirdVideoId(), this.info.getMaxChapter(), this.info.getUnlock());
        VideoStateHolder.visibleState.setValue(Boolean.TRUE);
        return kotlin.Unit.INSTANCE;
    }
}
