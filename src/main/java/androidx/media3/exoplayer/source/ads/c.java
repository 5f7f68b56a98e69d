package androidx.media3.exoplayer.source.ads;

import androidx.media3.common.AdPlaybackState;
import androidx.media3.exoplayer.source.MaskingMediaPeriod;
import androidx.media3.exoplayer.source.MediaSource;

public final class c implements Runnable {
    // Selects which of the bundled tasks run() performs.
    public final int a;
    public final Object b;
    public final Object c;

    /**
     * Type 0 needs an AdPrepareListener and a MediaPeriodId. Any other type needs a
     * ComponentListener and an AdPlaybackState. Wrong types throw only when run() executes.
     */
    public c(int type, Object first, Object second) {
        a = type;
        b = first;
        c = second;
    }

    @Override
    public final void run() {
        int type = a;
        Object obj = c;
        Object obj2 = b;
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
