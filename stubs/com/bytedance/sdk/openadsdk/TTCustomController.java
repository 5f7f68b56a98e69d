// Stand-in for the ad SDK's privacy controller base class (com.bytedance.sdk.openadsdk.TTCustomController).
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.init.IMediationPrivacyConfig;

public abstract class TTCustomController {
    public IMediationPrivacyConfig getMediationPrivacyConfig() {
        return null;
    }
}
