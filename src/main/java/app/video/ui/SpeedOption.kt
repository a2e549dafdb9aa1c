package app.video.ui

/** One choice of the play-speed panel: the rate and its icon, plain and highlighted. */
data class SpeedOption(
    val speed: Float,
    val iconRes: Int,
    val selectedIconRes: Int,
)
