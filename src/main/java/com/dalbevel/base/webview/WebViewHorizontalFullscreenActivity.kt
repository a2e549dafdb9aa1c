/*
 * Lets the window draw into short-edge display cutouts on Android P and later, turns on immersive
 * mode, and stores a safeArea cookie that describes the left inset for the web content. All of
 * this runs before the parent's onCreate. Immersive flags are applied again each time the window
 * regains focus.
 */
package com.dalbevel.base.webview

import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import com.dalbevel.utils.spToPx
import app.util2.StatusBarUtil
import app.util.Logger
import com.zenvaro.webview.CookieHelper
import com.dalbevel.config.DataStoreProperty

open class WebViewHorizontalFullscreenActivity : WebViewActivity() {

    companion object

    private fun applyCutoutAndSafeArea() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val cutout = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            val attributes = window.attributes.also {
                it.layoutInDisplayCutoutMode = cutout
            }
            window.attributes = attributes
        }
        // Only Left carries a value: the stored notch height converted from sp to px and
        // truncated, so 84.7 px becomes "84", and Gson writes
        // {"Left":"84","Top":"0","Right":"0","Bottom":"0"}.
        val safeArea = mapOf(
            "Left" to DataStoreProperty.notchHeight.spToPx().toInt().toString(),
            "Top" to "0",
            "Right" to "0",
            "Bottom" to "0"
        )
        Logger.e("safeArea='${com.google.gson.Gson().toJson(safeArea)}'")
        CookieHelper.setCookie(".webapp.example", "safeArea=${com.google.gson.Gson().toJson(safeArea)}")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        applyCutoutAndSafeArea()
        StatusBarUtil.setImmersiveFlags(window)
        super.onCreate(savedInstanceState)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            StatusBarUtil.setImmersiveFlags(window)
        }
    }
}
