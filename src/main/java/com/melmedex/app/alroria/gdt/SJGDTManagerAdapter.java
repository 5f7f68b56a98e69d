/*
 * Plugs the GDT SDK into the mediation layer as a custom network. If the base loader does not yet
 * report initialization, a background thread initializes the SDK with the configured app id and
 * then starts it, and initialization success is reported only from the start listener's success
 * callback.
 */
package com.melmedex.app.alroria.gdt;

import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;
import com.qq.e.comm.managers.GDTAdSdk;

import java.util.Map;

public class SJGDTManagerAdapter extends MediationCustomInitLoader {
    @Override
    public void initializeADN(
            final Context context,
            final MediationCustomInitConfig mediationCustomInitConfig,
            Map<String, Object> customExtraParams) {

        // Later calls return at once when isInit() is true, so the SDK setup below is not
        // repeated.
        if (isInit()) {
            return;
        }

        // The SDK work runs off the calling thread, so initializeADN returns before setup finishes
        // and success reaches the mediation layer later through callInitSuccess.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The SDK is initialized without starting, then started separately so that
                // readiness can be reported from the start listener.
                GDTAdSdk.initWithoutStart(context, mediationCustomInitConfig.getAppId());
                GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
                    @Override
                    public void onStartSuccess() {
                        callInitSuccess();
                    }

                    @Override
                    public void onStartFailed(Exception e) {
                    }
                });
            }
        });
        thread.start();

    }

    @Override
    public String getNetworkSdkVersion() {
        return "4.551.1421";
    }
}
