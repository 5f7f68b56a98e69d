// Stand-in for the ByteDance vcloud preload SDK's task type: a media key to preload and its size.
package com.bytedance.vcloud.preload;

public class MediaLoadTask {
    public String mKey;
    public long mPreloadSize;

    @Override
    public String toString() {
        return "key: " + mKey + ", preloadSize: " + mPreloadSize;
    }
}
