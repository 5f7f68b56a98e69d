package app.gdt;

/** Work on a GDT express ad posted to the main thread; kind 0 renders it (after a client-bidding load). */
public final class GdtAdRunnable implements Runnable {
    public final GdtExpressAd ad;
    public final int kind;

    public GdtAdRunnable(GdtExpressAd ad, int kind) {
        this.ad = ad;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0 && ad.expressView != null) {
            ad.expressView.render();
        }
    }
}
