package app.gdt;

import com.qq.e.ads.banner2.UnifiedBannerView;

/** An adapter's GDT banner. */
public final class GdtBannerAd {
    public UnifiedBannerView bannerView;
}
