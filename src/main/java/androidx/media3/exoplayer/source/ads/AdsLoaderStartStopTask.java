package androidx.media3.exoplayer.source.ads;

public final class AdsLoaderStartStopTask implements Runnable {
    // Selects which of the bundled tasks run() performs.
    public final int type;
    public final AdsMediaSource mediaSource;
    public final AdsLoader.EventListener listener;

    /**
     * Type comes last in this constructor, unlike the other bundled tasks, where it comes first.
     */
    public AdsLoaderStartStopTask(AdsMediaSource mediaSource, AdsLoader.EventListener listener, int type) {
        this.type = type;
        this.mediaSource = mediaSource;
        this.listener = listener;
    }

    @Override
    public final void run() {
        int type = this.type;
        AdsLoader.EventListener componentListener = listener;
        AdsMediaSource adsMediaSource = mediaSource;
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
