/*
 * Identifies the running device: its model name, whether it counts as a pad, T8 or low-end device
 * or a large screen, and which id or serial to report. Most checks compare model against fixed
 * model lists. model is resolved once, when the object is first used. A stored device type can
 * also mark a device as a pad (1 or 3) or T8 (2). That type is read lazily from MmkvStore and held
 * in cachedDeviceType. setDeviceType updates both the cache and the store, while refresh() only
 * clears the cache.
 */
package app.common

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager
import app.util2.AppUtils
import app.util2.Md5Utils
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.utils.DeviceHardware
import java.lang.reflect.Method
import kotlin.math.pow
import kotlin.math.sqrt

@Suppress("unused")
object DeviceInfo {
    /**
     * For the one model named without a hyphen, readDisplayId() may return the hyphenated form,
     * which is the form the lists and when branches below match.
     */
    val model: String = if (Build.MODEL == "TB311FU") {
        readDisplayId()
    } else {
        Build.MODEL
    }
    private val padModels = arrayOf(
        "AGS5Z-W09", "S809-JD",
        "S106-JD", "S108-JD", "S109-JD", "S818-JD", "Lenovo TB-X306FC_PRC", "S803_JD", "BZK-W00",
        "BZA-W00", "BZD-AL00", "S802-JD", "Lenovo TB-X605F", "Lenovo TB-X504F", "S101-JD", "H105",
        "G801", "Lenovo TB-8304F", "Lenovo TB-8304F1", "S102-JD", "S103-JD", "S801-JD", "G801-JD",
        "Lenovo TB-8504F", "S808-JD", "Lenovo TB-8703F", "Lenovo TB-8X04F", "truly N703",
        "TRULY N703-JD", "N703S-JD", "N803-JD", "S806-JD", "A1_07", "Lenovo A7-60HC",
        "Lenovo 2 A8-50LC", "Lenovo 2 A8-50F",
        "S101", "S102", "JD_P10", "JD_P12", "TB-311FU"
    )
    private val t8Models = arrayOf("D6", "T8", "JD_T8")
    private val lowEndModels = arrayOf(
        "S801-JD", "S803_JD", "Lenovo TB-X504F", "Lenovo TB-8304F1", "S806-JD", "S808-JD", "AGS5Z-W09"
    )
    /**
     * Starts at 1; setForceMode(0) makes shouldUseLegacy() true on any model.
     */
    private var forceMode = 1

    fun isLowEndModel() = lowEndModels.any { it == model }

    // -1 means the stored value has not been read yet
    private var cachedDeviceType = -1

    /**
     * SystemProperties is reached through reflection. A failure is printed and the bare model name
     * is returned, so resolving model does not stop on a reflection error.
     */
    private fun readDisplayId(): String {
        try {
            val clazz: Class<*> = Class.forName("android.os.SystemProperties")
            val get: Method = clazz.getMethod("get", String::class.java)
            val displayId = get.invoke(null, "ro.build.display.id") as String
            if (displayId.contains("TB-311FU")) {
                return "TB-311FU"
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return "TB311FU"
    }

    fun shouldUseLegacy(): Boolean = isLowEndModel() || forceMode == 0

    /**
     * Three model groups get the MD5 of a serial. If that serial is empty, or the model is any
     * other, the when falls through to the hardware id, with the Android ID as the preferred
     * source.
     */
    fun getDeviceId(context: Context): String {
        when (model) {
            "S109-JD" -> {
                val serialNumber = DeviceSerials.hrSerial
                if (serialNumber.isNotEmpty()) {
                    return Md5Utils.getMD5(serialNumber)
                }
            }

            "JD_P10", "JD_P12" -> {
                val serialNumber = DeviceSerials.getSerialNo()
                if (serialNumber.isNotEmpty()) {
                    return Md5Utils.getMD5(serialNumber)
                }
            }

            "TB-311FU" -> {
                val serial = DeviceSerials.getDeviceSerial(context)
                if (serial.isNotEmpty()) {
                    return Md5Utils.getMD5(serial)
                }
            }
        }
        val deviceId = DeviceHardware.getHardwareId(
            context,
            DeviceHardware.PreferredSource.ANDROID_ID
        )
        return deviceId.hId
    }

    fun getHdInfo(): String = DataStoreProperty.hdInfo

    /**
     * Returns the raw, unhashed serial for the listed models and null for every other model.
     */
    fun getDeviceSn(context: Context) = when (model) {
        "Lenovo TB-X306FC_PRC", "TB-311FU" -> {
            DeviceSerials.getDeviceSerial(context)
        }

        "S818-JD", "S108-JD", "S109-JD" -> {
            DeviceSerials.hrSerial
        }

        "T8", "JD_T8", "JD_P10", "JD_P12" -> {
            DeviceSerials.getSerialNo()
        }

        else -> null
    }

    val isDeviceTypeKnown get() = getDeviceType() > 0

    /** Drops the cached device type, so the next getDeviceType() reads the stored value again. */
    fun refresh() {
        cachedDeviceType = -1
    }

    /**
     * Either a stored type of 2 or a model in t8Models is enough.
     */
    fun isT8Device() = getDeviceType() == 2 || t8Models.contains(model)

    /**
     * The store is read only while the cache holds -1. The default 0 is cached as well, so a value
     * written to the store afterwards is not seen until refresh() or setDeviceType().
     */
    fun getDeviceType(): Int {
        if (cachedDeviceType == -1) {
            cachedDeviceType = MmkvStore.getInt("zenvaroDeviceType", 0)
        }
        return cachedDeviceType
    }
    fun isPadDevice() = getDeviceType() == 1 || getDeviceType() == 3 || padModels.contains(model)

    /**
     * Example: a model outside these checks on an armeabi-v7a CPU gives true, because only
     * arm64-v8a passes the ABI test.
     */
    val isUnsupportedAbi: Boolean
        get() = isT8Device() || "S801-JD" == model || "arm64-v8a" != AppUtils.getCpuAbi()

    @Suppress("SpellCheckingInspection")
    fun isLenovo8504() = "Lenovo TB-8504F" == model

    /**
     * True when the configured size bucket is large or above, or when the measured diagonal
     * reaches 8 inches.
     */
    fun isTablet(context: Context): Boolean {
        val screenSize =
            context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        return (screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE
                ||
                isLargeScreen(context))
    }

    /**
     * Pixels divided by dots per inch give inches on each axis. For example, 1200x1920 at 240 dpi
     * gives 5 and 8 inches, and sqrt(25 + 64) ≈ 9.4, so the result is true.
     */
    fun isLargeScreen(context: Context): Boolean {
        val wm =
            context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val metrics = DisplayMetrics()
        display.getMetrics(metrics)
        val diagonalPixels = sqrt(
            (metrics.widthPixels.toDouble() / metrics.xdpi).pow(2.0) + (metrics.heightPixels.toDouble() / metrics.ydpi).pow(2.0)
        )
        return diagonalPixels >= 8
    }

    /**
     * Sent with the login-limit check: manufacturer, brand, model, Android version and screen size.
     */
    fun getDeviceDetail(context: Context): String {
        val metrics = context.resources.displayMetrics
        // Example output: Maker|Brand|model|13|1200x1920, using the resolved model rather than
        // Build.MODEL.
        return "${Build.MANUFACTURER}|${Build.BRAND}|$model|${Build.VERSION.RELEASE}|${metrics.widthPixels}x${metrics.heightPixels}"
    }

    fun saveHdInfo(hdInfo: String) {
        DataStoreProperty.hdInfo = hdInfo
    }

    fun setDeviceType(type: Int) {
        cachedDeviceType = type
        MmkvStore.putInt("zenvaroDeviceType", type)
    }

    fun setForceMode(mode: Int) {
        forceMode = mode
    }
}
