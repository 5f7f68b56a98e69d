/*
 * Gives Java callers the app's version code from DeviceUtils.
 */
package app.util

import android.content.Context
import app.device.DeviceUtils

object AppUtils {
    @JvmStatic
    fun getVersionCode(context: Context): Int = DeviceUtils.getVersionCode(context)
}
