// Stand-in for the mediation SDK's ad bridge: an adapter reports an ad event to it by code.
package com.bytedance.sdk.openadsdk.mediation.bridge;

public interface Bridge {
    <T> T call(int code, Object values, Class<T> type);
}
