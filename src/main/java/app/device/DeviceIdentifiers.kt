package app.device

import android.content.Context

/**
 * Identifiers sent with a login: the Android id and the advertising id.
 */
object DeviceIdentifiers {

    @JvmStatic
    fun getDeviceId(context: Context): String = DeviceUtils.getDeviceId(context) ?: ""

    /**
     * The advertising id (OAID). No OAID provider runs here, so it is read from the shared
     * preferences "device_ids" where one would store it; empty when none is known.
     */
    @JvmStatic
    fun getADID(context: Context): String =
        context.getSharedPreferences("device_ids", Context.MODE_PRIVATE).getString("oaid", "") ?: ""
}
