/*
 * Plays the ready_go sound while showing two frames in turn, each shrinking from full size to 70%
 * around its centre over frameDuration, then hides the image and calls the completion. Each
 * animation end moves imageIndex forward and starts the next frame, so the chain runs until the
 * list is used up or release is called.
 */
package com.dalbevel.ui.play.base.voice

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.zenvaro.jd100.R
import com.dalbevel.ui.note.AudioPlayer
import app.player.VideoItem
import app.util.Logger

class ScaleSoundView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private val imageView: ImageView = ImageView(context)
    var images: List<Int> = emptyList()
    private var imageIndex = 0
    var soundUrl: Int? = null
    private var frameDuration = 750L
    /**
     * Once release sets it, it is never cleared, so play does nothing afterwards and a pending
     * animation end stops the chain.
     */
    private var released = false

    init { initViews(context) }

    private fun initViews(context: Context) {
        addView(imageView)
        // Zero size with all four edges constrained to the parent stretches the image over the
        // whole view.
        imageView.layoutParams = ConstraintLayout.LayoutParams(0, 0).apply {
            bottomToBottom = 0; endToEnd = 0; topToTop = 0; startToStart = 0
        }
    }

    private fun animateScale(callback: () -> Unit) {
        val scaleAnimation =
            ScaleAnimation(
                1.0f,
                0.7f,
                1.0f,
                0.7f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            )
        scaleAnimation.duration = frameDuration
        scaleAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                if (released) return
                imageIndex += 1
                Logger.log(imageIndex)
                // With two images, index 0 shows voice_ready, after 750 ms index 1 shows voice_go,
                // and after another 750 ms index 2 exceeds 1. The image is then hidden and
                // callback runs about 1.5 s after play.
                if (imageIndex > images.size - 1) {
                    imageView.visibility = GONE
                    callback()
                } else {
                    imageView.setImageResource(images[imageIndex])
                    animateScale(callback)
                }
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        imageView.startAnimation(scaleAnimation)
    }

    fun play(completion: () -> Unit) {
        if (released) return
        soundUrl = R.raw.ready_go
        // The sound starts together with the first frame; the completion follows the animation
        // chain, not the end of the sound.
        AudioPlayer.videoPlayer.openVideo(VideoItem(videoUrls = "", rawId = soundUrl))
        images = listOf(R.drawable.voice_ready, R.drawable.voice_go)
        imageView.setImageResource(images.first())
        imageView.visibility = VISIBLE
        imageIndex = 0
        animateScale(completion)
    }

    fun release() {
        released = true
        imageView.clearAnimation()
        imageView.setImageDrawable(null)
        images = emptyList()
    }
}
