/*
 * Plays a countdown sound through the shared AudioPlayer while shrinking a series of drawables one
 * after another, then hides the image and runs a callback. startCountdown sets the sound, the
 * image list and the index, then starts playScaleSequence. That method chains itself from each
 * animation's end, advancing currentIndex until the list runs out.
 */
package com.dalbevel.ui.play.hdplayer.voice

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenvaro.jd100.R
import com.dalbevel.ui.note.AudioPlayer
import app.player.VideoItem as VideoOpenParams
import app.util.Logger as LogUtils

class ScaleSoundView : ConstraintLayout {

    private var currentIndex: Int = 0
    private val imageView: ImageView = ImageView(context)
    /**
     * Milliseconds each image spends shrinking, so two images take about 1500 ms in all.
     */
    private var duration: Long = 750
    var soundUrl: Int? = null
    var images: List<Int> = listOf()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupLayout(context)
    }

    private fun setupLayout(context: Context) {
        addView(imageView)

        // MATCH_CONSTRAINT with all four edges tied to the parent makes the image fill this
        // layout.
        val layoutParams = LayoutParams(
            LayoutParams.MATCH_CONSTRAINT,
            LayoutParams.MATCH_CONSTRAINT
        ).apply {
            topToTop = LayoutParams.PARENT_ID
            bottomToBottom = LayoutParams.PARENT_ID
            startToStart = LayoutParams.PARENT_ID
            endToEnd = LayoutParams.PARENT_ID
        }

        imageView.layoutParams = layoutParams
    }

    private fun playScaleSequence(completion: () -> Unit) {
        // Shrinks both axes from full size to 70%, pivoting at the image's own centre.
        val scaleAnimation = ScaleAnimation(
            1.0f, 0.7f, 1.0f, 0.7f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = this@ScaleSoundView.duration
        }

        scaleAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                // With two images, the first end moves the index to 1 and shows the second image.
                // The second end moves it to 2, past size - 1 = 1, so the chain stops.
                currentIndex += 1
                LogUtils.log(currentIndex)
                if (currentIndex > images.size - 1) {
                    imageView.visibility = GONE
                    completion.invoke() // Animation sequence completed
                } else {
                    imageView.setImageResource(images[currentIndex])
                    playScaleSequence(completion)
                }
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })

        imageView.startAnimation(scaleAnimation)
    }

    fun startCountdown(completion: () -> Unit) {
        soundUrl = R.raw.ready_go
        // Only the path and the raw sound resource are given; the rest keep their defaults
        val openParams = VideoOpenParams(videoUrls = "", rawId = soundUrl)
        AudioPlayer.getInstance().openVideo(openParams)

        images = listOf(
            R.drawable.voice_ready,
            R.drawable.voice_go
        )

        // Index 0 exists because the list was just filled with two drawables.
        imageView.setImageResource(images[0])
        imageView.visibility = View.VISIBLE

        // Reset so a repeated countdown starts from the first image and not past the end.
        currentIndex = 0
        playScaleSequence(completion)
    }
}
