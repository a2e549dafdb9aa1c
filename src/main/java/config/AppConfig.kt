package config

import android.app.ActivityManager
import android.app.UiModeManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.res.Configuration
import app.common.DeviceInfo
import com.dalbevel.MainApplication

/**
 * The app-wide switches the older player and its views read: the build kind, the device id the
 * play-auth request sends, and the device modes that trim the player's controls.
 */
object AppConfig {
    /** True in a debuggable build (the older player then skips its version check). */
    fun isDebug(): Boolean =
        (MainApplication.getInstance().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    fun getDeviceId(context: Context): String = DeviceInfo.getDeviceId(context)

    /** A TV box: the device runs in television UI mode. */
    fun isBoxMode(): Boolean {
        val uiModeManager =
            MainApplication.getInstance().getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
        return uiModeManager?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
    }

    /** A low-memory device: the player leaves out its brightness gesture and extra buttons. */
    fun isLiteMode(): Boolean {
        val activityManager =
            MainApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        return activityManager?.isLowRamDevice == true
    }
}
