// Stand-in for ThinkingData's per-instance dynamic properties holder (obfuscated name): the properties and the instance config.
package cn.thinkingdata.analytics;

import org.json.JSONObject;

public class c0_2 {
    public final JSONObject a = new JSONObject();
    public final TDConfig mConfig;

    public c0_2(TDConfig config) {
        this.mConfig = config;
    }
}
