package com.dalbevel.manager.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * Keeps what the user answered to the study-location request of the pad main screen: "later" on
 * the home dialog, a refusal or a "never ask again" on the system dialog. The home dialog is shown
 * only while the permission is missing and none of these answers has been given.
 */
object StudyLocationReportManager {

    private const val PREFS = "study_location_report"
    private const val KEY_HOME_DEFERRED = "home_dialog_deferred"
    private const val KEY_SYSTEM_DENIED = "system_dialog_denied"
    private const val KEY_SYSTEM_NEVER_ASK = "system_dialog_never_ask"

    private fun prefs(context: Context) =
        context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun hasLocationPermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    fun shouldShowHomeDialog(context: Context): Boolean {
        if (hasLocationPermission(context)) return false
        val p = prefs(context)
        return !p.getBoolean(KEY_HOME_DEFERRED, false) &&
            !p.getBoolean(KEY_SYSTEM_DENIED, false) &&
            !p.getBoolean(KEY_SYSTEM_NEVER_ASK, false)
    }

    fun reportHomeDialogDeferred(context: Context) {
        prefs(context).edit().putBoolean(KEY_HOME_DEFERRED, true).apply()
    }

    fun reportSystemDialogDenied(context: Context) {
        prefs(context).edit().putBoolean(KEY_SYSTEM_DENIED, true).apply()
    }

    fun reportSystemDialogNeverAsk(context: Context) {
        prefs(context).edit().putBoolean(KEY_SYSTEM_NEVER_ASK, true).apply()
    }
}
