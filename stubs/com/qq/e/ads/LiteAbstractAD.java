// Stand-in for the GDT SDK's base of loadable ads: valid once loaded and not yet shown; remembers
// the bidding loss notice it was sent.
package com.qq.e.ads;

public abstract class LiteAbstractAD {
    public int lossPrice = -1;
    public int lossReason = -1;
    public String lossAdnId;

    public abstract boolean isValid();

    public void sendLossNotification(int price, int reason, String adnId) {
        lossPrice = price;
        lossReason = reason;
        lossAdnId = adnId;
    }
}
