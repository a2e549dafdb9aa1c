/*
 * Builds a gift badge from two image views added in code. The gift picture is centred in the view,
 * and a text image is centred along the bottom and drawn above it. startAnim makes the gift
 * picture wobble about its centre, at most once every 3 s. showOpenedGift swaps in the opened-gift
 * picture.
 */
package com.dalbevel.ui.advert.view

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.CycleInterpolator
import android.view.animation.RotateAnimation
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenvaro.jd100.R
import app.util2.ClickThrottle as ClickUtils

class CouponGiftView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    /**
     * Both are assigned in init through initViews, so they are set before any public method can
     * run.
     */
    private lateinit var giftImageView: AppCompatImageView
    private lateinit var giftTextImage: AppCompatImageView

    init {
        initViews(context)
    }

    private fun addGiftImage(context: Context) {
        giftImageView = AppCompatImageView(context).apply {
            setImageResource(R.drawable.coupon_gift_img)
        }
        val params = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        params.apply {
            // ConstraintLayout's PARENT_ID is 0, so all four sides are tied to the parent and the
            // image is centred.
            topToTop = 0
            rightToRight = 0
            leftToLeft = LayoutParams.PARENT_ID
            bottomToBottom = LayoutParams.PARENT_ID
        }
        addView(giftImageView, params)
    }

    private fun addGiftTextImage(context: Context) {
        giftTextImage = AppCompatImageView(context).apply {
            setBackgroundResource(R.drawable.gift_text_bg)
        }
        val params = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        params.apply {
            leftToLeft = LayoutParams.PARENT_ID
            rightToRight = LayoutParams.PARENT_ID
            bottomToBottom = LayoutParams.PARENT_ID
        }
        addView(giftTextImage, params)
    }

    private fun createRotateAnimation(cycleFactor: Int, pivotX: Float, pivotY: Float): Animation {
        return RotateAnimation(
            0f,
            10f,
            pivotX,
            pivotY
        ).apply {
            // CycleInterpolator returns a sine of 8 cycles, so the angle swings between -10 and
            // +10 degrees eight times in 2 s, 250 ms per swing.
            interpolator = CycleInterpolator(cycleFactor.toFloat())
            duration = 2000
        }
    }

    private fun startRotation() {
        // The pivot is half the image's current size. startAnim posts this call so it runs after
        // layout, when width and height are no longer 0.
        giftImageView.startAnimation(
            createRotateAnimation(
                8,
                (giftImageView.width / 2).toFloat(),
                (giftImageView.height / 2).toFloat()
            )
        )
    }

    fun initViews(context: Context) {
        addGiftImage(context)
        addGiftTextImage(context)
    }

    fun showOpenedGift() {
        // Only the gift picture changes; the text image keeps its background.
        giftImageView.setImageResource(R.drawable.coupon_gift_img2)
    }

    fun startAnim() {
        // Calls within ClickUtils' 3000 ms window for this key are ignored, so an animation
        // already running is not restarted.
        if (ClickUtils.isFastClick("com/dalbevel/ui/advert/view/CouponGiftViewstartAnim()V", 3000)) {
            return
        }

        giftImageView.post {
            startRotation()
        }
    }
}
