/*
 * Shows a dark bubble-shaped hint with the coupon's remaining validity, counted in hours and taken
 * from the expireAt time of the coupon held in AppCache. show starts a CountDownTimer whose
 * callback reads server time and posts the new label to the main thread. setTime hides the view
 * and cancels once the time has run out. Detach cancels a running countdown and records that in
 * resumeOnAttach, so the next attach restarts it. hide and the close button cancel without keeping
 * that record.
 */
package com.dalbevel.ui.advert.view

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.zenvaro.jd100.R
import app.util2.DensityUtils
import app.databinding.LayoutRemindGetCouponBinding
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import app.util2.TimeUtil
import f8.CountDownTimer
import app.common.AppCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Locale

class UseCouponRemindView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding: LayoutRemindGetCouponBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.layout_remind_get_coupon, this, true
    )

    /**
     * This is non-null while a countdown runs, and startCountdown uses it to avoid starting a
     * second one.
     */
    private var countdownHandle: CountDownTimer? = null

    private var resumeOnAttach = false

    init {
        val shapeAppearanceModel = ShapeAppearanceModel.builder()
            .setAllCorners(RoundedCornerTreatment())
            .setAllCornerSizes(DensityUtils.dp2px(4f).toFloat())
            .setBottomEdge(shape.OffsetTriangleEdgeTreatment(DensityUtils.dp2px(8f), false, DensityUtils.dp2px(256f).toFloat()))
            .build()
        val myMaterialDrawable = MaterialShapeDrawable(shapeAppearanceModel).apply {
            setTint(
                Color.parseColor("#B3000000")   //背景的颜色,不透明度70%，为"#B3"
            )
            setPaintStyle(
                Paint.Style.FILL
            )
        }
        binding.bgLayout.background = myMaterialDrawable

        binding.closeImage.setOnClickListener { onCloseClick(it) }
    }

    private fun onCloseClick(view: View) {
        visibility = View.GONE
        cancelCountdown()
    }

    /**
     * Seconds are truncated and any leftover minute rounds the hour up. For example, 3,660,000 ms
     * gives " 2 小时", 86,399,999 ms gives " 24 小时", and anything under a minute gives " 0 小时".
     */
    private fun formatRemaining(millis: Long): String {
        val totalSeconds = (millis / 1000).toInt()
        val minute = totalSeconds / 60 % 60
        val hour = totalSeconds / 3600 % 24
        val day = totalSeconds / 3600 / 24
        return if (day > 0) {
            String.format(
                Locale.CHINA,
                " %d 天 %d 小时",
                day,
                hour + if (minute > 0) 1 else 0
            )
        } else {
            String.format(Locale.CHINA, " %d 小时", hour + if (minute > 0) 1 else 0)
        }
    }


    /**
     * Remaining time is measured on the callback's thread, and only the view update is posted to
     * the main thread.
     */
    private fun tickCountdown(expireTime: Long) {
        val remaining = expireTime - TimeUtil.getServerTime()
        GlobalScope.launch(Dispatchers.Main) {
            setTime(remaining)
        }
    }

    private fun setTime(time: Long) {
        if (time <= 0L) {
            visibility = View.GONE
            cancelCountdown()
            return
        }
        binding.timeTv.text = "有效期：剩余" + formatRemaining(time)
    }

    fun cancelCountdown() {
        countdownHandle?.cancel()
        countdownHandle = null
    }

    fun hide() {
        visibility = View.GONE
        cancelCountdown()
    }

    fun show() {
        visibility = View.VISIBLE
        startCountdown()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (resumeOnAttach) {
            resumeOnAttach = false
            startCountdown()
        }
    }

    override fun onDetachedFromWindow() {
        // This must be read before cancelCountdown nulls the handle, or a running countdown would
        // never be resumed.
        resumeOnAttach = countdownHandle != null
        cancelCountdown()
        super.onDetachedFromWindow()
    }

    private fun startCountdown() {
        if (countdownHandle != null) return
        val couponInfo =
            AppCache.couponAdvert?.couponInfo
        // Without a cached coupon, expireTime becomes 0, so the first setTime sees a non-positive
        // time and hides the view.
        val expireTime = couponInfo?.expireAt ?: 0L
        val expireTimeMillis = expireTime * 1000
        setTime(expireTimeMillis - TimeUtil.getServerTime())
        // first tick when the remaining time reaches a whole hour, then hourly
        val initialDelay =
            (expireTimeMillis - TimeUtil.getServerTime()) % 3600000

        countdownHandle = CountDownTimer().start(initialDelay, 3600000L) {
            tickCountdown(expireTimeMillis)
        }
    }
}
