package androidx.media3.exoplayer.source.ads;

import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.source.MaskingMediaPeriod;
import androidx.media3.exoplayer.source.MediaSource;

import java.io.IOException;

import com.google.common.collect.ImmutableMap;

public final class d implements Runnable {
    // Selects which of the bundled tasks run() performs.
    public final int a;
    public final Object b;
    public final Object c;
    public final Object d;

    /**
     * Type 0 needs an AdPrepareListener, a MediaPeriodId and an IOException. Any other type needs
     * a ServerSideAdInsertionMediaSource, an ImmutableMap and a Timeline. A mismatch throws only inside
     * run().
     */
    public d(int type, Object first, Object second, Object third) {
        a = type;
        b = first;
        c = second;
        d = third;
    }

    @Override
    public final void run() {
        int type = a;
        Object obj = d;
        Object obj2 = c;
        Object obj3 = b;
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
