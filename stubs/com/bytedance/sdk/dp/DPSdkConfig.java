// Stand-in for the content SDK's init options.
package com.bytedance.sdk.dp;

public final class DPSdkConfig {
    public final boolean debug;

    private DPSdkConfig(boolean debug) {
        this.debug = debug;
    }

    public static final class Builder {
        private boolean debug;

        public Builder debug(boolean d) {
            debug = d;
            return this;
        }

        public DPSdkConfig build() {
            return new DPSdkConfig(debug);
        }
    }
}
