package app.analytics

import cn.thinkingdata.analytics.TDAnalytics

object ShushuDefaults {
    /** The analytics (ThinkingData) id of this install, used before a user is known. */
    @JvmStatic
    val defaultId: String get() = TDAnalytics.getDistinctId()
}
