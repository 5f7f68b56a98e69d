package app.gdt;

import com.qq.e.ads.LiteAbstractAD;

/** A GDT bidding ad holder: the ad that hears a lost bid. */
public final class BiddingAdEntry {
    public final LiteAbstractAD ad;

    public BiddingAdEntry(LiteAbstractAD ad) {
        this.ad = ad;
    }
}
