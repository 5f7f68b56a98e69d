package app.gdt;

import com.qq.e.ads.LiteAbstractAD;

/** An adapter's loaded GDT ad. */
public final class GdtLiteAd {
    public LiteAbstractAD ad;
}
