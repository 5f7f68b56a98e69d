// Stand-in for Kuaishou's KsVideoPlayConfig: how an ad video plays (sound on or off).
package com.kwad.sdk.api;

public final class KsVideoPlayConfig {
    public final boolean videoSoundEnable;

    private KsVideoPlayConfig(boolean videoSoundEnable) {
        this.videoSoundEnable = videoSoundEnable;
    }

    public static final class Builder {
        private boolean sound = true;

        public Builder videoSoundEnable(boolean enable) {
            sound = enable;
            return this;
        }

        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig(sound);
        }
    }
}
