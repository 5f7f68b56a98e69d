package androidx.media3.exoplayer.source.ads;

public final class b implements Runnable {
    // Selects which of the bundled tasks run() performs.
    public final int a;
    public final AdsMediaSource b;
    public final AdsMediaSource.ComponentListener c;

    /**
     * Type comes last in this constructor, unlike the other bundled tasks, where it comes first.
     */
    public b(AdsMediaSource mediaSource, AdsMediaSource.ComponentListener listener, int type) {
        a = type;
        b = mediaSource;
        c = listener;
    }

    @Override
    public final void run() {
        int type = a;
        AdsMediaSource.ComponentListener componentListener = c;
        AdsMediaSource adsMediaSource = b;
        // Type 0 calls AdsMediaSource.b and every other value calls c. Both get the same source
        // and listener.
        switch (type) {
            case 0:
                AdsMediaSource.b(adsMediaSource, componentListener);
                return;
            default:
                AdsMediaSource.c(adsMediaSource, componentListener);
                return;
        }
    }
}
