package app.util2

import android.content.Context
import app.common.DeviceInfo

/**
 * Device checks the older pad player asks by these names; each answers from DeviceInfo, the same
 * check the players in the build make at the same place.
 */
object AppStatusHelper {

    /** The version check is skipped on the Lenovo TB-8504F, as BasePlayerViewModel.checkVersion does. */
    val isSkipVersionCheck: Boolean
        get() = DeviceInfo.isLenovo8504()

    val isPad: Boolean
        get() = DeviceInfo.isPadDevice()

    /** The T8 learning device (TV-style box with hardware volume keys). */
    fun isTvDevice(): Boolean = DeviceInfo.isT8Device()

    /** The box build of the interaction pages ("ydbox") is used on the T8 device. */
    fun isYdBox(): Boolean = DeviceInfo.isT8Device()

    /** The volume bar of the control foot is shown on the T8 device only. */
    fun isVolumeControlEnabled(): Boolean = DeviceInfo.isT8Device()

    /** The input tips of the ask dialog are shown on the T8 device only. */
    fun isInForeground(): Boolean = DeviceInfo.isT8Device()

    /** The device id the catalog sends as deviceHd, as PlayerCatalogViewModel sends it. */
    fun getAppInfo(context: Context): String = AppUtils.getAndroidId(context)
}
