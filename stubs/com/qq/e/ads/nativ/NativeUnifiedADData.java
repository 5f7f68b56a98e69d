// Stand-in for the GDT SDK's self-render ad data: the position it was loaded for.
package com.qq.e.ads.nativ;

public class NativeUnifiedADData {
    public final String posId;

    public NativeUnifiedADData(String posId) {
        this.posId = posId;
    }
}
