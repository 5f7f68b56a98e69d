package androidx.media3.exoplayer.source.ads;

public final class b implements Runnable {
    // Selects which of the bundled tasks run() performs.
    public final int a;
    public final AdsMediaSource b;
    public final AdsLoader.EventListener c;

    /**
     * Type comes last in this constructor, unlike the other bundled tasks, where it comes first.
     */
    public b(AdsMediaSource mediaSource, AdsLoader.EventListener listener, int type) {
        a = type;
        b = mediaSource;
        c = listener;
    }

    @Override
    public final void run() {
        int type = a;
        AdsLoader.EventListener componentListener = c;
        AdsMediaSource adsMediaSource = b;
        // Type 0 starts the source's ads loader and every other value stops it. Both get the same source
        // and listener.
        switch (type) {
            case 0:
                callPrivate(adsMediaSource, "lambda$prepareSourceInternal$0", componentListener);
                return;
            default:
                callPrivate(adsMediaSource, "lambda$releaseSourceInternal$1", componentListener);
                return;
        }
    }

    // The library keeps these start/stop bodies private; they are reached by name.
    private static void callPrivate(AdsMediaSource source, String name, AdsLoader.EventListener listener) {
        try {
            for (java.lang.reflect.Method method : AdsMediaSource.class.getDeclaredMethods()) {
                if (method.getName().equals(name)) {
                    method.setAccessible(true);
                    method.invoke(source, listener);
                    return;
                }
            }
            throw new NoSuchMethodException(name);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
