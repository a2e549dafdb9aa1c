/*
 * Shows a coupon reminder whose hint line has two red-highlighted parts and whose second line
 * counts down each second to the end time of the coupon held in AppCache. A java.util.Timer runs
 * CountDownTask off the main thread. Each tick writes formatted text into remindText, which the
 * bound layout displays. When under a second remains, the tick hides the view and stops the timer
 * on the main thread. Close clicks go through dismiss, which notifies the close listener first,
 * and detach tears the timer down fully.
 */
package com.dalbevel.ui.advert.view

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import com.zenvaro.jd100.R
import app.databinding.LayoutRemindCouponBinding
import app.util2.TimeUtil
import app.common.AppCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

class CouponRemindLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    val binding: LayoutRemindCouponBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.layout_remind_coupon, this, true
    )

    fun getCouponView(): AppCompatImageView {
        return binding.couponImage
    }

    private val remindText = ObservableField<String>()

    /**
     * These fields are declared before the init block, so they are already initialised when
     * startCountDown assigns them there. A `= null` property declared after init would reset the
     * running timer's references.
     */
    private var countdownTask: TimerTask? = null
    private var countdownTimer: Timer? = null

    private var closeListener: (() -> Unit)? = null

    init {
        binding.closeImage.setOnClickListener { onCloseClick(it) }
        binding.setRemindText(remindText)
        binding.hintTv.text = buildHighlightText()
        // The countdown starts at construction and starts again on reattach after a detach. Without
        // couponAdvert or couponInfo, no timer starts and remindText is never set.
        startCountDown()
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    /**
     * Timer.cancel ends the timer's thread, and a cancelled Timer cannot schedule again, so
     * startCountDown creates a new Timer each time it runs.
     */
    fun cancelCountDown() {
        countdownTask?.cancel()
        countdownTimer?.cancel()
        countdownTimer?.purge()
    }

    /**
     * This leaves countdownTimer non-null, so onAttachedToWindow skips a restart until
     * onDetachedFromWindow has cleared it.
     */
    fun dismiss() {
        closeListener?.invoke()
        cancelCountDown()
        visibility = View.GONE
    }

    fun setCloseListener(onClose: () -> Unit) {
        closeListener = onClose
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A null timer means that detach cleared it or that no coupon was cached. The GONE check
        // keeps a dismissed or expired reminder from restarting.
        if (countdownTimer == null && visibility != View.GONE) {
            startCountDown()
        }
    }

    override fun onDetachedFromWindow() {
        cancelCountDown()
        countdownTimer = null
        countdownTask = null
        super.onDetachedFromWindow()
    }

    private fun formatCountdown(timeMillis: Long): String {
        // round to the nearest second
        val totalSeconds =
            ((if (timeMillis % 1000 >= 500) timeMillis + 1000 else timeMillis) / 1000).toInt()

        val second = totalSeconds % 60
        val minute = totalSeconds / 60 % 60
        val hour = totalSeconds / 3600 % 24
        // Days are not capped, so 90,061 s gives 1 day, 1 hour, 1 minute and 1 second. Each format
        // starts with a space because run appends it after a colon.
        val day = totalSeconds / 3600 / 24

        val formattedTime: String = if (day > 0) {
            String.format(Locale.CHINA, " %d 天 %d 小时 %d 分 %d 秒", day, hour, minute, second)
        } else if (hour > 0) {
            String.format(Locale.CHINA, " %d 小时 %d 分 %d 秒", hour, minute, second)
        } else {
            String.format(Locale.CHINA, " %d 分 %d 秒", minute, second)
        }

        return formattedTime
    }

    private fun buildHighlightText(): SpannableStringBuilder {
        val str = "• 学习超过 5 分钟，可获 100 元优惠券一张"
        val spannableStringBuilder = SpannableStringBuilder(str)

        // The spans use fixed character offsets into str: 7 to 11 covers "5 分钟" and 15 to 18
        // covers "100". Any edit to the text must move these numbers with it.
        val start1 = 7
        val end1 = start1 + 4
        spannableStringBuilder.setSpan(
            ForegroundColorSpan(Color.parseColor("#FF3F3F")),
            start1,
            end1,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )


        val start2 = 15
        val end2 = start2 + 3
        spannableStringBuilder.setSpan(
            ForegroundColorSpan(Color.parseColor("#FF3F3F")),
            start2,
            end2,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        return spannableStringBuilder
    }

    private fun startCountDown() {
        val couponAdvert = AppCache.couponAdvert ?: return
        val couponInfo = couponAdvert.couponInfo ?: return
        // couponInfo.endTime is multiplied by 1000, treating it as seconds. The delay of 0 runs
        // the first tick at once on the timer thread, then every 1000 ms after.
        val endTime = couponInfo.endTime * 1000L
        val timer = Timer()
        countdownTimer = timer
        val task = CountDownTask(endTime)
        timer.schedule(task, 0, 1000)
        countdownTask = task
    }

    private inner class CountDownTask(private val endTime: Long) : TimerTask() {

        override fun run() {
            val remainingTime = endTime - TimeUtil.getServerTime()
            val formatTime = formatCountdown(remainingTime)
            remindText.set("• 优惠券剩余领取时间：$formatTime")
            // View changes belong on the main thread, so the hide is posted there. For example,
            // 800 ms remaining rounds to " 0 分 1 秒", is shown, and then the view hides.
            if (remainingTime < 1000) {
                GlobalScope.launch(Dispatchers.Main) {
                    visibility = View.GONE
                    cancelCountDown()
                }
            }
        }
    }
}
