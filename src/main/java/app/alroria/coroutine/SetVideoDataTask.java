package app.alroria.coroutine;

import com.melmedex.app.alroria.api.model.ShortInfo;
import com.melmedex.app.alroria.js.VideoStateHolder;
import com.melmedex.app.alroria.ui.state.VideoData;

import app.report.w1_2;

/**
 * Publishes a short's video data to the static VideoStateHolder and makes it visible.
 */
public final class SetVideoDataTask extends b7.i_2 implements h7.e_2 {

    public final ShortInfo info;

    public SetVideoDataTask(ShortInfo shortInfo, z6.e_2 completion) {
        super(2, completion);
        this.info = shortInfo;
    }

    @Override
    public final z6.e_2 create(Object obj, z6.e_2 completion) {
        return new SetVideoDataTask(this.info, completion);
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        SetVideoDataTask task = (SetVideoDataTask) create((kotlinx.coroutines.CoroutineScope) obj, (z6.e_2) completion);
        v6.l_2 unit = v6.l_2.a;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        w1_2.z(obj);
        // currentVideo is replaced before visibleState turns true, so anything reacting to
        // visibility reads the new data. A null info throws NullPointerException here.
        VideoStateHolder.currentVideo = new VideoData(this.info.getThirdVideoId(), this.info.getMaxChapter(), this.info.getUnlock());
        VideoStateHolder.visibleState.setValue(Boolean.TRUE);
        return v6.l_2.a;
    }
}
