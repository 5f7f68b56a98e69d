// Stand-in for the mediation SDK's GDT native loader: its bidding settings, and the load results it is told.
package com.bytedance.msdk.adapter.gdt;

public class GdtNativeLoader {
    public final String adnId;
    public final String adm;
    public final boolean clientBidding;
    /** The last ad reported loaded, and the last failure code (0 while none). */
    public Object loadedAd;
    public int failCode;
    public String failMsg;

    public GdtNativeLoader(String adnId, String adm, boolean clientBidding) {
        this.adnId = adnId;
        this.adm = adm;
        this.clientBidding = clientBidding;
    }

    public String getAdnId() {
        return adnId;
    }

    public String getAdm() {
        return adm;
    }

    public boolean isServerBidding() {
        return adm != null && !adm.isEmpty();
    }

    public boolean isClientBidding() {
        return clientBidding;
    }

    public void notifyAdSuccess(Object ad, Object params) {
        loadedAd = ad;
    }

    public void notifyAdFailed(int code, String msg) {
        failCode = code;
        failMsg = msg;
    }
}
