// Stand-in for the Kuaishou ad SDK's ad request.
package com.kwad.sdk.api;

public final class KsScene {
    final long posId;
    final int adNum;

    private KsScene(long posId, int adNum) {
        this.posId = posId;
        this.adNum = adNum;
    }

    public long getPosId() {
        return posId;
    }

    public static final class Builder {
        private final long posId;
        private int adNum = 1;

        public Builder(long posId) {
            this.posId = posId;
        }

        public Builder adNum(int n) {
            adNum = n;
            return this;
        }

        public KsScene build() {
            return new KsScene(posId, adNum);
        }
    }
}
