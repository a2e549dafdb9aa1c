/*
 * Resizes the player's video control when full screen is toggled on phone and micro player
 * activities. enterFullScreen and exitFullScreen first set the shared fullScreen flag. They then
 * animate the control's layout width over 400 ms between the root layout width and that width
 * minus the activity's playerStatus. Each animated width is pushed to the player together with the
 * layout height. getVideoWidth reports a side-menu width for these two activities and 0 for the
 * rest.
 */
package app.play.support

import android.animation.ValueAnimator
import android.view.View
import androidx.databinding.ObservableBoolean
import app.databinding.PlayerLayoutBinding2
import app.databinding.PlayerOverlayBinding
import com.dalbevel.ui.play.base.BasePlayerActivity
import com.dalbevel.ui.play.base.videocontrol.VideoControlView
import com.dalbevel.ui.play.microPlayer.MicroPlayerActivity
import com.dalbevel.ui.play.phonePlayer.PhonePlayerActivity
import com.dalbevel.utils.dpToPx
import com.dalbevel.utils.getDisplayHeight
import com.dalbevel.utils.getScreenHeight
import com.dalbevel.utils.getScreenWidth

class PlayerVideoSizeController(
    private val activity: BasePlayerActivity<*, *>,
    private val videoControl: VideoControlView,
    private val fullScreen: ObservableBoolean
) {
    /**
     * Stays true until the first shrink that has to wait for layout. That first shrink sets the
     * width directly, and later ones animate.
     */
    private var firstLayout: Boolean = true

    private fun animateWidth(start: Int, height: Int) {
        // Counts down from start to start minus playerStatus, so the video ends narrower by that
        // amount.
        val target = ValueAnimator.ofInt(start, start - activity.playerStatus)
        target.duration = 400L
        target.addUpdateListener {
            val value = it.animatedValue as Int
            (videoControl as View).layoutParams.width = value
            videoControl.player.setVideoWithHeight(value, height)
        }
        target.start()
    }

    private fun expandToScreenWidth() {
        var currentWidth: Int
        var currentHeight: Int
        val layout = activity.getBinding2().root
        currentWidth = layout.width
        currentHeight = layout.height
        // An unmeasured root reports 0. In that case screen height stands in for the width and
        // screen width for the height.
        if (currentWidth == 0) {
            currentWidth = getScreenHeight()
        }
        if (currentHeight == 0) {
            currentHeight = getScreenWidth()
        }
        val target = ValueAnimator.ofInt(
            currentWidth - activity.playerStatus,
            currentWidth
        )
        target.duration = 400L
        val finalCurrentHeight = currentHeight
        target.addUpdateListener {
            val value = it.animatedValue as Int
            (this.videoControl as View).layoutParams.width = value
            this.videoControl.player.setVideoWithHeight(value, finalCurrentHeight)
        }
        target.start()
    }

    private fun shrinkToVideoWidth() {
        var currentWidth: Int
        var currentHeight: Int
        val layout = activity.getBinding2().root
        currentWidth = layout.width
        currentHeight = layout.height
        if (currentHeight == 0) {
            currentHeight = getScreenWidth()
        }
        if (currentWidth == 0) {
            // A width of 0 means the root has no measured size yet, so the read is deferred with
            // post so it can pick up the measured width.
            layout.post {
                currentWidth = layout.width
                val finalCurrentWidth = currentWidth
                if (this.firstLayout) {
                    this.firstLayout = false
                    (this.videoControl as View).layoutParams.width =
                        currentWidth - this.activity.playerStatus
                    this.videoControl.player.setVideoWithHeight(
                        currentWidth - this.activity.playerStatus,
                        currentHeight
                    )
                } else {
                    this.animateWidth(finalCurrentWidth, currentHeight)
                }
            }
        } else {
            animateWidth(currentWidth, currentHeight)
        }
    }

    fun getVideoWidth(): Int {
        if (activity is PhonePlayerActivity || activity is MicroPlayerActivity) {
            // Uses the measured width of whichever right-side menu the binding holds, when that
            // width is above 0.
            var width = when (val binding = activity.getBinding2()) {
                is PlayerLayoutBinding2 -> binding.phoneRightMenuLayout.width
                is PlayerOverlayBinding -> binding.phoneRightMenu.width
                else -> 0
            }
            if (width > 0) {
                return width
            }
            // The fallback is a third of the display height, but at least 250 dp. For example, a
            // 2000 px display gives 660, which is kept if 250 dp converts to fewer pixels and
            // otherwise raised to that value.
            width = (getDisplayHeight() * 0.33).toInt()
            if (width < dpToPx(250f)) {
                width = dpToPx(250f)
            }
            return width
        }
        return 0
    }

    fun enterFullScreen() {
        fullScreen.set(true)
        // Other activities get only the flag change, with no resizing.
        if (activity is PhonePlayerActivity) {
            expandToScreenWidth()
        } else if (activity is MicroPlayerActivity) {
            expandToScreenWidth()
        }
    }

    fun exitFullScreen() {
        fullScreen.set(false)
        if (activity is PhonePlayerActivity) {
            shrinkToVideoWidth()
        } else if (activity is MicroPlayerActivity) {
            shrinkToVideoWidth()
        }
    }
}
