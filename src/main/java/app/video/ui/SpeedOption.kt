package app.video.ui

import androidx.annotation.DrawableRes

/**
 * One play speed of the speed list: the speed factor and its icon, plain and highlighted (shown
 * while it is the selected speed).
 */
data class SpeedOption(
    val speed: Float,
    @DrawableRes val icon: Int,
    @DrawableRes val selectedIcon: Int
)
