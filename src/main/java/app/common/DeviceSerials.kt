package app.common

import android.app.csdk.CSDKManager
import android.content.Context

/**
 * Device serial helpers.
 */
object DeviceSerials {
    /**
     * Reads a hidden platform class through reflection; any failure is logged and the default
     * returned. The method is static, so the receiver is ignored.
     */
    private fun getSystemProperty(key: String, default: String?): String? {
        var value = default
        try {
            val clazz = Class.forName("android.os.SystemProperties")
            val method = clazz.getMethod("get", String::class.java, String::class.java)
            value = method.invoke(clazz, key, default) as String?
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return value
    }

    /**
     * Get HR serial.
     *
     * @return Serial or empty string.
     */
    val hrSerial: String
        get() = getSystemProperty("persist.sys.hrSerial", "") ?: ""

    /**
     * Get device info of kind 2 from CSDK.
     *
     * @param context Context for CSDK.
     * @return Device info or empty string.
     */
    fun getDeviceSerial(context: Context): String {
        // A null result becomes an empty string.
        return CSDKManager(context).getDeviceInfo(2) ?: ""
    }

    /**
     * Get system serial.
     *
     * @return Serial or empty string.
     */
    fun getSerialNo(): String {
        return getSystemProperty("ro.serialno", "") ?: ""
    }
}
