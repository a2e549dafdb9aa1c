/*
 * Holds one banner ad's fields and converts its two button color strings into Android color ints
 * on each read, falling back to fixed ARGB values when parsing fails.
 */
package com.dalbevel.model

import android.graphics.Color

class AppBanner(
    var advertId: Int = 0, var bannerImageUrl: String?,
    var buttonBgColor: String?,
    var buttonGotoType: Int, var buttonText: String?,
    var buttonTextColor: String?, var gotoUrl: String?, var miniProgramId: String?,
    var miniProgramPath: String?, var staySeconds: Int = 0
) {

    val btnBgColor: Int
        get() {
            var color = 0xff0090f0.toInt()
            try {
                // A null or malformed string makes parseColor throw; the empty catch leaves the
                // fallback in place.
                color = Color.parseColor(buttonBgColor)
            } catch (e: Exception) {
            }
            return color
        }
    val btnTextColor: Int
        get() {
            var color = 0xffffffff.toInt()
            try {
                // Same fallback rule as btnBgColor, with opaque white as the default.
                color = Color.parseColor(buttonTextColor)
            } catch (e: Exception) {
            }
            return color
        }

    companion object BannerSkipType {
        const val MINI_PROGRAM = 1
        const val H5 = 2
        const val TIMER = 3
    }
}
