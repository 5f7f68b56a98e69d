/*
 * Passes a mediation network name, app id, app key and extra string unchanged to the SDK base
 * class.
 */
package ads.ecpm;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo;

public final class SplashRequestInfo extends MediationSplashRequestInfo {

    public SplashRequestInfo(String adnName, String appId, String appKey, String extra) {
        super(adnName, appId, appKey, extra);
    }
}
