package androidx.media3.exoplayer.source.ads;

import androidx.media3.common.AdPlaybackState;
import androidx.media3.exoplayer.source.MaskingMediaPeriod;
import androidx.media3.exoplayer.source.MediaSource;

public final class PrepareCompleteOrAdStateTask implements Runnable {
    // Selects which of the bundled tasks run() performs.
    public final int type;
    public final Object first;
    public final Object second;

    /**
     * Type 0 needs an AdPrepareListener and a MediaPeriodId. Any other type needs a
     * ComponentListener and an AdPlaybackState. Wrong types throw only when run() executes.
     */
    public PrepareCompleteOrAdStateTask(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        int type = this.type;
        Object obj = second;
        Object obj2 = first;
        switch (type) {
            case 0:
                ((MaskingMediaPeriod.PrepareListener) obj2).onPrepareComplete((MediaSource.MediaPeriodId) obj);
                return;
            default:
                ((AdsLoader.EventListener) obj2).onAdPlaybackState((AdPlaybackState) obj);
                return;
        }
    }
}
