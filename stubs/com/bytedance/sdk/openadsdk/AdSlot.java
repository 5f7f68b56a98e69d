// Stand-in for the ad SDK's ad request (com.bytedance.sdk.openadsdk.AdSlot).
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

public final class AdSlot {
    String codeId;
    int orientation;
    int width;
    int height;
    int adCount = 1;
    MediationAdSlot mediationAdSlot;

    public String getCodeId() {
        return codeId;
    }

    public int getAdCount() {
        return adCount;
    }

    public int getImgAcceptedWidth() {
        return width;
    }

    public int getImgAcceptedHeight() {
        return height;
    }

    public MediationAdSlot getMediationAdSlot() {
        return mediationAdSlot;
    }

    public static final class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String id) {
            slot.codeId = id;
            return this;
        }

        public Builder setOrientation(int o) {
            slot.orientation = o;
            return this;
        }

        public Builder setImageAcceptedSize(int w, int h) {
            slot.width = w;
            slot.height = h;
            return this;
        }

        public Builder setAdCount(int n) {
            slot.adCount = n;
            return this;
        }

        public Builder setMediationAdSlot(MediationAdSlot m) {
            slot.mediationAdSlot = m;
            return this;
        }

        /**
         * Returns the one slot this builder fills, so later setter calls still change it. The SDK
         * instead builds a fresh AdSlot on each build().
         */
        public AdSlot build() {
            return slot;
        }
    }
}
