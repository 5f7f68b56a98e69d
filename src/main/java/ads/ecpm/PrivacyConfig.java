/*
 * Privacy answers for the mediation SDK: personalised ads are not limited, and programmatic
 * recommendation is turned on.
 */
package ads.ecpm;

import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;

public final class PrivacyConfig extends MediationPrivacyConfig {

    @Override
    public final boolean isLimitPersonalAds() {
        return false;
    }

    @Override
    public final boolean isProgrammaticRecommend() {
        return true;
    }
}
