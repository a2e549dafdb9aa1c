package listener

/**
 * Clicks and seeks of the pad player's bottom control bar.
 */
interface OnHdControlFootListener {
    fun onPreClick()
    fun onPlayClick()
    fun onNextClick()
    fun onFullScreenClick(fullScreen: Boolean)
    fun onCatalogClick()
    fun onSpeedClick()
    fun onVolumeChange(volume: Float)
    fun onSeekProgressChanged(progress: Int, fromUser: Boolean)
    fun onSeekStop()
}
