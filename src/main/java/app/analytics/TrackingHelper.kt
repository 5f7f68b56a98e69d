package app.analytics

import cn.thinkingdata.analytics.TDAnalytics
import org.json.JSONObject

/**
 * ThinkingData helpers for the login.
 */
object TrackingHelper {

    @JvmStatic
    val distinctId: String get() = TDAnalytics.getDistinctId()

    /** Tracks a login with the inviting drama, the traffic type and the user's source label. */
    @JvmStatic
    fun trackLogin(pid: Int, tfType: Int, userType: String) {
        try {
            TDAnalytics.track("login", JSONObject().put("pid", pid).put("tf_type", tfType).put("user_type", userType))
        } catch (e: Exception) {
        }
    }
}
