// Stand-in for the ad SDK's init settings (com.bytedance.sdk.openadsdk.TTAdConfig).
package com.bytedance.sdk.openadsdk;

public final class TTAdConfig {
    final String appId;
    final TTCustomController customController;

    private TTAdConfig(Builder b) {
        appId = b.appId;
        customController = b.customController;
    }

    public TTCustomController getCustomController() {
        return customController;
    }

    public static final class Builder {
        private String appId;
        private TTCustomController customController;

        public Builder appId(String id) {
            appId = id;
            return this;
        }

        public Builder customController(TTCustomController c) {
            customController = c;
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}
