package app.gdt;

import com.qq.e.ads.LiteAbstractAD;

/** A GDT bidding ad holder: the ad that hears a lost bid. */
public final class BiddingAdAdapter {
    public final LiteAbstractAD ad;

    public BiddingAdAdapter(LiteAbstractAD ad) {
        this.ad = ad;
    }
}
