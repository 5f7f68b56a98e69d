package app.gdt;

import com.qq.e.ads.LiteAbstractAD;

/** A GDT bidding ad holder: the ad that hears a lost bid. */
public final class BiddingAdRecord {
    public final LiteAbstractAD ad;

    public BiddingAdRecord(LiteAbstractAD ad) {
        this.ad = ad;
    }
}
