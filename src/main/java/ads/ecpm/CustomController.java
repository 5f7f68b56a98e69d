/*
 * Gives the ad SDK its privacy settings by returning a new PrivacyConfig each time they are asked
 * for.
 */
package ads.ecpm;

import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.mediation.init.IMediationPrivacyConfig;

public final class CustomController extends TTCustomController {

    @Override
    public final IMediationPrivacyConfig getMediationPrivacyConfig() {
        return new PrivacyConfig();
    }
}
