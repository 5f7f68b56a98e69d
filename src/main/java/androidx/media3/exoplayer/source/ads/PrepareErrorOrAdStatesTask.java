package androidx.media3.exoplayer.source.ads;

import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.source.MaskingMediaPeriod;
import androidx.media3.exoplayer.source.MediaSource;

import java.io.IOException;

import com.google.common.collect.ImmutableMap;

public final class PrepareErrorOrAdStatesTask implements Runnable {
    // Selects which of the bundled tasks run() performs.
    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Type 0 needs an AdPrepareListener, a MediaPeriodId and an IOException. Any other type needs
     * a ServerSideAdInsertionMediaSource, an ImmutableMap and a Timeline. A mismatch throws only inside
     * run().
     */
    public PrepareErrorOrAdStatesTask(int type, Object first, Object second, Object third) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        int type = this.type;
        Object obj = third;
        Object obj2 = second;
        Object obj3 = first;
        switch (type) {
            case 0:
                ((MaskingMediaPeriod.PrepareListener) obj3).onPrepareError((MediaSource.MediaPeriodId) obj2, (IOException) obj);
                return;
            default:
                ((ServerSideAdInsertionMediaSource) obj3).setAdPlaybackStates((ImmutableMap) obj2, (Timeline) obj);
                return;
        }
    }
}
