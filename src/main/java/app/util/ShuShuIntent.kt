package app.util

import android.content.Context
import app.device.DeviceUtils

object ShuShuIntent {
    /** The app version sent with analytics reports: the versionCode. */
    @JvmStatic
    fun getAppVersion(context: Context): Int = DeviceUtils.getVersionCode(context)
}
