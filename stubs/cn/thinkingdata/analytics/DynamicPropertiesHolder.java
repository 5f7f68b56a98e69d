// Stand-in for ThinkingData's per-instance dynamic properties holder: the properties and the instance config.
package cn.thinkingdata.analytics;

import org.json.JSONObject;

public class DynamicPropertiesHolder {
    public final JSONObject properties = new JSONObject();
    public final TDConfig mConfig;

    public DynamicPropertiesHolder(TDConfig config) {
        this.mConfig = config;
    }
}
