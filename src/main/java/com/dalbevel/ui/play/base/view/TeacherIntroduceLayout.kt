/*
 * A full-screen teacher introduction panel that either animates in or appears at once, and closes
 * when the continue button is pressed. showWithAnimation starts three groups of translationX
 * animators together: the card, the name and intro text from the left, and the photo from the
 * right. Both show paths fill the name and styled intro text through setTeacherInfo. Closing runs
 * the onContinue callback, hides the panel and, only if the caller has set showTime, uploads the
 * time elapsed since then as a statistics event on a background coroutine.
 */
package com.dalbevel.ui.play.base.view

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.network.ApiService as TeacherApi
import com.zenvaro.http.HttpRequest
import com.zenvaro.jd100.R
import com.dalbevel.model.StEventMap
import com.dalbevel.model.TeacherIntroduceInfo
import app.databinding.LayoutPlayTeacherIntroduceBinding
import app.imageload.ImageLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import result.RetrofitClient as ApiServiceProvider
import app.util2.ScreenUtils
import app.util2.TimeUtil as TimeUtils

/**
 * 老师介绍动画Layout
 */
class TeacherIntroduceLayout : ConstraintLayout {
    /**
     * Passes a default style attribute of 0 to the three-argument constructor, which does all the
     * setup.
     */
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)
    constructor(context: Context, attributeSet: AttributeSet?, defAttr: Int) : super(
        context,
        attributeSet,
        defAttr
    ) {
        // Inflates with attachToRoot true, so the layout's views become children of this
        // ConstraintLayout and binding must be assigned before any show method runs.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.layout_play_teacher_introduce,
            this,
            true
        )
        binding.continueButton.setOnClickListener(::onContinueClick)
    }

    // 点击继续时的回调
    var onContinue: (() -> Unit)? = null

    /**
     * Duration in milliseconds of the card, photo, name and indicator slides; the intro text uses
     * a shorter 400 ms.
     */
    private val animDuration = 600L
    /**
     * Start time set by the caller; 0 means "not recorded" and stops reportShowDuration from
     * uploading.
     */
    var showTime = 0L

    private var binding: LayoutPlayTeacherIntroduceBinding

    /**
     * Runs the callback before hiding and reporting, so the callback sees the panel still visible.
     */
    private fun onContinueClick(view: View) {
        onContinue?.invoke()
        visibility = View.GONE
        reportShowDuration()
    }

    /**
     * startX is the screen width minus 64dp, negated, so the card starts off to the left; for a
     * 1080 px screen at density 3 it starts at -(1080 - 192) = -888 px and slides to 0.
     */
    private fun slideInCard() {
        binding.cardLayout.visibility = View.VISIBLE
        val startX = -(ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(64f)).toFloat()
        val slideAnimation = ObjectAnimator.ofFloat(binding.cardLayout, "translationX", startX, 0f).apply {
            duration = animDuration
        }
        slideAnimation.start()
    }

    /**
     * The photo starts 440dp to the right of its laid-out position and slides back to 0 while
     * loading from info.localPath.
     */
    private fun showTeacherImage(info: TeacherIntroduceInfo) {
        binding.teacherImage.visibility = View.VISIBLE
        ImageLoader.getInstance().load(info.localPath).into(binding.teacherImage)
        val startX = ScreenUtils.dp2px(440f).toFloat()
        val slideAnimation =
            ObjectAnimator.ofFloat(binding.teacherImage, "translationX", startX, 0f).apply {
                duration = animDuration
            }
        slideAnimation.start()
    }


    /**
     * Text is set before the animators start so the views slide in already filled; all three start
     * in the same frame from the same off-screen left offset.
     */
    private fun animateTeacherInfo(info: TeacherIntroduceInfo) {
        setTeacherInfo(info)
        val startX = -(ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(64f)).toFloat()
        var slideAnimation = ObjectAnimator.ofFloat(binding.nameIndicator, "translationX", startX, 0f).apply {
            duration = animDuration
        }
        slideAnimation.start()

        slideAnimation = ObjectAnimator.ofFloat(binding.teacherName, "translationX", startX, 0f).apply {
            duration = animDuration
        }
        slideAnimation.start()


        // With 400 ms against 600 ms for the name and indicator, the intro text reaches its place
        // first.
        slideAnimation = ObjectAnimator.ofFloat(binding.introText, "translationX", startX, 0f).apply {
            duration = 400
        }
        slideAnimation.start()
    }

    /**
     * Nothing is sent unless showTime was set to a non-zero value before the continue click.
     */
    private fun reportShowDuration() {
        if (showTime == 0L) {
            return
        }
        val now = TimeUtils.now()
        val diff = now - showTime
        // The upload runs on the IO dispatcher inside HttpRequest.requestSafe, so the click
        // handler does not wait for the network.
        GlobalScope.launch(Dispatchers.IO) {
            HttpRequest.requestSafe {
                val map = StEventMap().teacherPage(diff)
                com.dalbevel.statistics.StUploader
                    .upload(map.map)
            }
        }
    }

    /**
     * Builds one string of title, summary and detail separated by blank lines, then styles each
     * part by character range.
     */
    private fun setTeacherInfo(info: TeacherIntroduceInfo) {
        binding.teacherName.text = info.name
        binding.teacherName.visibility = View.VISIBLE
        binding.nameIndicator.visibility = View.VISIBLE

        val all = "${info.title}\n\n${info.summary}\n\n${info.detail}"
        val spannable = SpannableStringBuilder(all)
        val startIndex = 0
        // Each range covers its part plus the two following newlines; for title "AB", summary
        // "CDE" and detail "F" the text has length 10 and the spans are [0,4), [4,9) and [9,10).
        var endIndex = info.title.length + 2
        spannable.setSpan(
            AbsoluteSizeSpan(20, true),
            startIndex,
            endIndex,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        spannable.setSpan(
            ForegroundColorSpan(Color.parseColor("#FF1D2129")),
            startIndex,
            endIndex,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )

        val startIndex2 = endIndex
        // The summary range starts where the title range ended, so the three ranges never overlap
        // and together cover the whole string.
        endIndex = endIndex + info.summary.length + 2
        spannable.setSpan(
            AbsoluteSizeSpan(14, true),
            startIndex2,
            endIndex,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        spannable.setSpan(
            ForegroundColorSpan(Color.parseColor("#FF4E5969")),
            startIndex2,
            endIndex,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )


        val startIndex3 = endIndex
        // The detail part has no trailing newlines, so this end index equals the full text length.
        endIndex = endIndex + info.detail.length
        spannable.setSpan(
            AbsoluteSizeSpan(12, true),
            startIndex3,
            endIndex,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        spannable.setSpan(
            ForegroundColorSpan(Color.parseColor("#FF4E5969")),
            startIndex3,
            endIndex,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )

        binding.introText.text = spannable
        binding.introText.visibility = View.VISIBLE
    }

    // 动的展示老师介绍
    fun showWithAnimation(teacherInfo: TeacherIntroduceInfo) {
        // The panel is made visible first so the animators run on shown views; card, text and
        // photo then move at the same time.
        visibility = View.VISIBLE
        slideInCard()
        animateTeacherInfo(teacherInfo)
        showTeacherImage(teacherInfo)
    }

    // 静态展示老师信息，不带动画
    fun showStatic(teacherInfo: TeacherIntroduceInfo) {
        // Sets the same visibility and content as the animated path but starts no animators.
        visibility = View.VISIBLE
        binding.cardLayout.visibility = View.VISIBLE
        binding.teacherImage.visibility = View.VISIBLE
        ImageLoader.getInstance().load(teacherInfo.localPath).into(binding.teacherImage)
        setTeacherInfo(teacherInfo)
    }
}
