/*
 * Reveals a coupon with a spin-and-grow animation, then gives the user a short window to close it
 * before it closes itself. When the reveal ends, the close area appears and a Timer ticks once a
 * second, posting each tick to the main thread to update closeTimeTv. Both ways out hide the view,
 * stop the timer, call close and remove the view from its parent. close receives true from a click
 * and false from the timeout.
 */
package com.dalbevel.ui.advert.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.zenvaro.jd100.R
import app.databinding.LayoutGetCouponBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Timer
import java.util.TimerTask

class GetCouponLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {

    private val binding: LayoutGetCouponBinding =
        DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.layout_get_coupon, this, true
        )

    init {
        binding.setClickListener(this)
    }

    var close: ((Boolean) -> Unit)? = null

    fun setCloseCallback(close: (Boolean) -> Unit) {
        this.close = close
    }

    fun getCouponImageView(): AppCompatImageView {
        return binding.couponImage
    }

    var countdownTask: TimerTask? = null
    private var countdownTimer: Timer? = null

    /**
     * Both fields are nulled so that a later startCountdown begins from a fresh Timer.
     */
    private fun stopCountdown() {
        countdownTask?.cancel()
        countdownTask = null
        countdownTimer?.purge()
        countdownTimer?.cancel()
        countdownTimer = null
    }


    private fun startCountdown() {
        // count is only read and changed inside the main-thread block, so ticks never race on it.
        // The labels run from 5s down to 0s. The seventh tick writes -1s, takes count to -2 and
        // closes in the same block, about six seconds after the first tick.
        var count = 5
        val timer = Timer()
        countdownTimer = timer
        val task = object : TimerTask() {
            override fun run() {
                GlobalScope.launch(Dispatchers.Main) {
                    binding.closeTimeTv.text = "${count--}s关闭"
                    if (count < -1) {
                        visibility = View.GONE
                        close?.invoke(false)
                        stopCountdown()
                        (parent as? ViewGroup)?.removeView(this@GetCouponLayout)
                    }
                }
            }
        }
        timer.schedule(task, 0, 1000)
        countdownTask = task
    }

    fun playRevealAnimation() {
        binding.couponImage.let {
            // 1440f / 2 is 720 degrees, which is two full turns. Meanwhile the image grows from
            // 40% to full size over the set's 1000 ms.
            val objRotationY = ObjectAnimator.ofFloat(it, "rotationY", 0f, 1440f / 2)
            val objScaleX = ObjectAnimator.ofFloat(it, "scaleX", 0.4f, 1f)
            val objScaleY = ObjectAnimator.ofFloat(it, "scaleY", 0.4f, 1f)
            val animationSet = AnimatorSet()
            animationSet.duration = 1000L
            animationSet.playTogether(objRotationY, objScaleX, objScaleY)
            animationSet.start()
            animationSet.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                // Android also calls onAnimationEnd after a cancel, so binding.closeLayout and the countdown
                // still appear if the reveal is cut short.
                override fun onAnimationEnd(animation: Animator) {
                    binding.closeLayout.visibility = View.VISIBLE
                    startCountdown()
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}

            })
        }
    }

    /**
     * A click can arrive before the reveal ends, in which case stopCountdown has no timer to
     * cancel.
     */
    override fun onClick(view: View) {
        visibility = View.GONE
        stopCountdown()
        close?.invoke(true)
        (parent as? ViewGroup)?.removeView(this)
    }
}
