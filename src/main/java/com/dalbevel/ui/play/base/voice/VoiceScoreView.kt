/*
 * Shows a score result as a level badge with sound and Lottie effects, then hides itself and calls
 * back. showScore maps the score to a Level, fades and shrinks the level image in, and plays that
 * level's voice clip. It then queues timed steps on a main-thread Handler: the optional
 * celebration sound with the background animation, followed by onScoreFinished. The released flag,
 * set by release, turns showScore and each queued step into a no-op.
 */
package com.dalbevel.ui.play.base.voice

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.zenvaro.jd100.R
import com.dalbevel.ui.note.AudioPlayer
import app.player.VideoItem
import app.util.Logger

/**
 * 成绩
 * 状态:
 * Level 不同, 显示不同的图片和音频
 * 70分及以上 展示庆祝动画
 */
class VoiceScoreView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    /**
     * A repeat count of 1 makes the animation run once more after its first pass; it stays GONE
     * until playLevelSound shows it.
     */
    private val backgroundAnim = LottieAnimationView(context).apply {
        setRepeatCount(1)
        visibility = GONE
        setAnimation("voice_score_background.json")
    }

    private val congratulationAnim = LottieAnimationView(context).apply {
        setRepeatCount(1)
        visibility = GONE
        scaleType = ImageView.ScaleType.CENTER_INSIDE
        setAnimation("voice_score_congratulation.json")
    }

    private val levelImage = ImageView(context)
    private var animatorSet: AnimatorSet? = null
    private var level = Level.AMAZING
    /**
     * Bound to the main looper, so the delayed sound and finish steps run on the UI thread; its
     * queue is cleared at the start of each showScore and in release.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Never reset to false, so after release the view ignores every later showScore.
     */
    private var released = false

    /**
     * Covers all four Level values, so the lookup in showScore always finds an image.
     */
    private val levelImages = mapOf(
        Level.MISS to R.drawable.voice_score_miss,
        Level.GOOD to R.drawable.voice_score_good,
        Level.GREAT to R.drawable.voice_score_great,
        Level.AMAZING to R.drawable.voice_score_amazing
    )

    enum class Level {
        MISS,
        GOOD,
        GREAT,
        AMAZING;

        val celebrateRes: Int?
            get() = when (this) {
                MISS -> null
                GOOD -> R.raw.good_celebrate
                GREAT -> R.raw.great_celebrate
                AMAZING -> R.raw.amazing_celebrate
            }

        val voiceRes: Int
            get() = when (this) {
                MISS -> R.raw.miss
                GOOD -> R.raw.good
                GREAT -> R.raw.great
                AMAZING -> R.raw.amazing
            }

        // Through fromScore this is true exactly for scores of 70 and above.
        val hasCongratulation: Boolean
            get() = when (this) {
                MISS, GOOD -> false
                GREAT, AMAZING -> true
            }

        companion object {
            /**
             * Checked in order: 49 gives MISS, 50 gives GOOD, 70 gives GREAT, and 90 or more gives
             * AMAZING; negative scores fall into MISS.
             */
            fun fromScore(score: Int): Level = when {
                score < 50 -> MISS
                score < 70 -> GOOD
                score < 90 -> GREAT
                else -> AMAZING
            }
        }
    }

    init {
        layoutChildren(context)
    }

    private fun layoutChildren(context: Context) {
        // congratulationAnim，默认隐藏
        addView(congratulationAnim)
        congratulationAnim.layoutParams = ConstraintLayout.LayoutParams(0, 0).apply {
            endToEnd = 0; topToTop = 0
            startToStart = 0; bottomToBottom = 0
            verticalBias = 0.0f; matchConstraintPercentHeight = 0.9f
            dimensionRatio = "1:1"
        }

        // backgroundAnim，隐藏
        addView(backgroundAnim)
        backgroundAnim.layoutParams = ConstraintLayout.LayoutParams(0, 0).apply {
            endToEnd = 0; topToTop = 0
            startToStart = 0; bottomToBottom = 0
            matchConstraintPercentHeight = 0.8f
            dimensionRatio = "1:1"
        }

        // levelImage
        addView(levelImage)
        levelImage.layoutParams = ConstraintLayout.LayoutParams(0, 0).apply {
            bottomToBottom = 0; endToEnd = 0
            topToTop = 0; startToStart = 0
            matchConstraintPercentHeight = 0.7f
        }
    }

    private fun playLevelSound(soundRes: Int?) {
        // Checked again because this runs from a delayed Handler post.
        if (released) return
        val item = VideoItem(videoUrls = "", rawId = soundRes)
        AudioPlayer.videoPlayer.openVideo(item)
        backgroundAnim.visibility = View.VISIBLE
        backgroundAnim.playAnimation()
    }

    private fun onScoreFinished(completion: () -> Unit) {
        if (released) return
        // The whole view is hidden before completion runs, so the callback sees it GONE.
        visibility = View.GONE
        completion()
    }

    /**
     * Copies scaleX into scaleY on each frame of the scaleX animator, so the image shrinks evenly
     * from 1.6 to 1 without a second scale animator.
     */
    private fun syncScaleY(animation: ValueAnimator) {
        levelImage.scaleY = levelImage.scaleX
    }

    /**
     * Pending posts and any running animator set are cancelled first, so a repeated call replaces
     * the earlier sequence instead of overlapping it.
     */
    fun showScore(score: Int, completion: () -> Unit) {
        if (released) return
        handler.removeCallbacksAndMessages(null)
        animatorSet?.cancel()
        visibility = View.VISIBLE
        congratulationAnim.visibility = View.GONE
        backgroundAnim.visibility = View.GONE
        level = Level.fromScore(score)
        Logger.log(level)
        levelImage.setImageResource(levelImages[level] ?: error("Invalid level"))
        // Animates alpha from 0 to 1 together with the scaleX animator below, and both share the
        // 500 ms duration set on the AnimatorSet.
        val scaleYAnim = ObjectAnimator.ofFloat(levelImage, "alpha", 0f, 1f)
        val scaleXAnim = ObjectAnimator.ofFloat(levelImage, "scaleX", 1.6f, 1f).apply {
            addUpdateListener { animation ->
                syncScaleY(animation)
            }
        }
        animatorSet = AnimatorSet().apply {
            playTogether(scaleYAnim, scaleXAnim)
            duration = 500
        }
        animatorSet?.start()
        // The level's voice clip starts at once, alongside the image animation.
        val voiceItem = VideoItem(videoUrls = "", rawId = level.voiceRes)
        AudioPlayer.videoPlayer.openVideo(voiceItem)
        // Schedule in milliseconds: 500, plus 1000 with the congratulation animation or 300
        // without. The celebration sound fires at that point and the finish follows 800 later, or
        // 200 later when there is no celebration. So AMAZING plays the sound at 1500 and finishes
        // at 2300, GOOD at 800 and 1600, and MISS finishes at 1000.
        var delay = 500L
        if (level.hasCongratulation) {
            delay += 1000
            congratulationAnim.visibility = View.VISIBLE
            congratulationAnim.playAnimation()
        } else {
            delay += 300
        }
        val celebrateRes = level.celebrateRes
        if (celebrateRes != null) {
            handler.postDelayed({ playLevelSound(celebrateRes) }, delay)
            delay += 800
        } else {
            delay += 200
        }
        handler.postDelayed({ onScoreFinished(completion) }, delay)
    }

    /**
     * Stops everything showScore queued or started and clears the image; since released stays
     * true, the view cannot be shown again.
     */
    fun release() {
        released = true
        handler.removeCallbacksAndMessages(null)
        animatorSet?.cancel()
        animatorSet = null
        backgroundAnim.cancelAnimation()
        congratulationAnim.cancelAnimation()
        levelImage.clearAnimation()
        levelImage.setImageDrawable(null)
        clearAnimation()
    }
}
