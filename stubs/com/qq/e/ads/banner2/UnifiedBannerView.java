// Stand-in for the GDT SDK's banner view: valid once loaded for a position id.
package com.qq.e.ads.banner2;

import android.content.Context;
import android.widget.FrameLayout;

public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private boolean loaded;

    public UnifiedBannerView(Context context, String posId) {
        super(context);
        this.posId = posId;
    }

    public void loadAD() {
        loaded = posId != null && !posId.isEmpty();
    }

    public boolean isValid() {
        return loaded;
    }
}
