/*
 * A custom ConstraintLayout that plays a short score reveal. It maps a numeric score to one of
 * four levels, fades and shrinks in that level's image, and plays the level's voice audio. For
 * higher levels it adds Lottie celebration animations and a second sound. All timing is chained
 * through postDelayed, and a running delay total decides when the second sound starts and when the
 * view hides itself and calls the completion. The three child views are created in init and
 * stacked by initLayout, with later children drawn above earlier ones.
 */
package com.dalbevel.ui.play.hdplayer.voice

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.airbnb.lottie.LottieAnimationView
import com.zenvaro.jd100.R
import com.dalbevel.ui.note.AudioPlayer
import app.player.VideoItem as VideoOpenParams
import app.util.Logger as LogUtils

class VoiceScoreView(context: Context, set: AttributeSet?) : ConstraintLayout(context, set) {
    /**
     * Shown behind the score image only when the celebration sound plays; it is hidden again at
     * the start of each showScore.
     */
    private var backgroundView: LottieAnimationView
    private val scoreImage: ImageView
    /**
     * Shown only for levels with hasCelebration, from the start of the reveal.
     */
    private var congratulationView: LottieAnimationView

    init {
        backgroundView = LottieAnimationView(context)
        // A repeat count of 1 makes each playAnimation run the animation twice.
        backgroundView.repeatCount = 1
        backgroundView.visibility = View.GONE
        backgroundView.setAnimation("voice_score_background.json")
        congratulationView = LottieAnimationView(context)
        congratulationView.repeatCount = 1
        congratulationView.visibility = View.GONE
        congratulationView.scaleType = ImageView.ScaleType.CENTER_INSIDE
        congratulationView.setAnimation("voice_score_congratulation.json")
        scoreImage = ImageView(context)
        initLayout(context)
    }

    /**
     * Level of the most recent showScore call.
     */
    private var level = Level.AMAZING

    private fun initLayout(context: Context) {
        // Congratulation view
        addView(congratulationView)
        // Each child uses a 0x0 match-constraint size pinned to all four parent edges (id 0 is the
        // parent), with height set as a percentage of the parent. This one is square at 90% of the
        // height and held to the top by verticalBias 0.
        congratulationView.layoutParams = ConstraintLayout.LayoutParams(0, 0).apply {
            endToEnd = 0
            topToTop = 0
            startToStart = 0
            bottomToBottom = 0
            verticalBias = 0.0F
            matchConstraintPercentHeight = 0.9F
            dimensionRatio = "1:1"
        }
        // Background view
        addView(backgroundView)
        // Square at 80% of the parent height and centred.
        backgroundView.layoutParams = ConstraintLayout.LayoutParams(0, 0).apply {
            endToEnd = 0
            topToTop = 0
            startToStart = 0
            bottomToBottom = 0
            matchConstraintPercentHeight = 0.8F
            dimensionRatio = "1:1"
        }
        // Score image view
        addView(scoreImage)
        scoreImage.layoutParams = ConstraintLayout.LayoutParams(0, 0).apply {
            bottomToBottom = 0
            endToEnd = 0
            topToTop = 0
            startToStart = 0
            // Has no dimension ratio, so width fills the parent while height is 70%; the image's
            // own scaling decides how it fits.
            matchConstraintPercentHeight = 0.7F
        }
    }

    /**
     * Every Level has an entry, so the throw in showScore is not reached for the current levels.
     */
    private val levelImages = mapOf(
        Level.MISS to R.drawable.voice_score_miss,
        Level.GOOD to R.drawable.voice_score_good,
        Level.GREAT to R.drawable.voice_score_great,
        Level.AMAZING to R.drawable.voice_score_amazing,
    )

    /**
     * Example with score 75: the level is GREAT and the delay starts at 500, then adds 1000 for
     * the celebration. The great_celebrate sound fires at 1500 ms, and adding 800 gives finishShow
     * at 2300 ms. With score 40 the level is MISS: 500 + 300 + 200 = 1000 ms, with no second
     * sound.
     */
    fun showScore(score: Int, completion: () -> Unit) {
        isVisible = true
        congratulationView.isGone = true
        backgroundView.isGone = true

        val level = Level.fromScore(score)
        LogUtils.log(level)
        this.level = level
        scoreImage.setImageResource(levelImages[level] ?: throw IllegalStateException("Invalid level"))
        val animator1 = ObjectAnimator.ofFloat(scoreImage, "alpha", 0F, 1.0F)
        val animator2 = ObjectAnimator.ofFloat(scoreImage, "scaleX", 1.6F, 1.0F)
        // Only scaleX is animated; copying it into scaleY keeps the image uniformly scaled from
        // 1.6 to 1.0.
        animator2.addUpdateListener {
            scoreImage.scaleY = scoreImage.scaleX
        }
        AnimatorSet().apply {
            playTogether(animator1, animator2)
            duration = 500
            start()
        }
        // The first 500 ms matches the AnimatorSet duration.
        var delayTime = 0L
        delayTime += 500
        // The level's voice audio starts immediately, alongside the image animation.
        AudioPlayer.getInstance().openVideo(VideoOpenParams(videoUrls = "", rawId = level.audioRes))
        if (level.hasCelebration) {
            delayTime += 1000
            congratulationView.isVisible = true
            congratulationView.playAnimation()
        } else {
            delayTime += 300
        }
        // Only MISS has no celebration sound, so it gets a 200 ms tail instead of 800.
        level.celebrateRes?.let {
            postDelayed({
                playFeedbackSound(it)
            }, delayTime)
            delayTime += 800
        } ?: run {
            delayTime += 200
        }
        postDelayed({
            finishShow(completion)
        }, delayTime)
    }

    private fun finishShow(completion: () -> Unit) {
        // Hides the whole view before notifying, so the completion can show it again with a new
        // call.
        isGone = true
        completion()
    }

    private fun playFeedbackSound(rawRes: Int?) {
        // Plays the celebration sound and reveals the background animation at the same moment.
        val openParams = VideoOpenParams(videoUrls = "", rawId = rawRes)
        AudioPlayer.getInstance().openVideo(openParams)
        backgroundView.isVisible = true
        backgroundView.playAnimation()
    }

    enum class Level {
        MISS, GOOD, GREAT, AMAZING;


        val hasCelebration: Boolean
            get() = when (this) {
                AMAZING, GREAT -> true
                GOOD, MISS -> false
            }
        val celebrateRes: Int?
            get() = when (this) {
                AMAZING -> R.raw.amazing_celebrate
                GREAT -> R.raw.great_celebrate
                GOOD -> R.raw.good_celebrate
                MISS -> null
            }
        val audioRes: Int
            get() = when (this) {
                AMAZING -> R.raw.amazing
                GREAT -> R.raw.great
                GOOD -> R.raw.good
                MISS -> R.raw.miss
            }
        companion object {
            /**
             * Thresholds are inclusive lower bounds: 90 and up is AMAZING, 70–89 is GREAT, 50–69
             * is GOOD, and anything lower, including negatives, is MISS.
             */
            fun fromScore(score: Int): Level = when {
                score >= 90 -> AMAZING
                score >= 70 -> GREAT
                score >= 50 -> GOOD
                else -> MISS
            }
        }
    }
}
