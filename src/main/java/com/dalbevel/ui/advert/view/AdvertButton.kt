/*
 * Builds a horizontal row holding a white 18 sp label followed by an icon, and runs a repeating
 * two-stage pulse on it. startImagePulse scales the icon, and its end listener calls replayScale.
 * replayScale scales the whole button, and its end listener calls startImagePulse again.
 * onDetachedFromWindow clears both views' current animations.
 */
package com.dalbevel.ui.advert.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.zenvaro.jd100.R
import com.dalbevel.utils.dpToPx

class AdvertButton(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Both lateinit views are assigned by init during construction, so setText and startImagePulse
     * can use them as soon as the constructor returns.
     */
    private lateinit var imageView: AppCompatImageView
    private lateinit var textView: AppCompatTextView

    init {
        init(context)
    }

    private fun addImageView(context: Context) {
        imageView = AppCompatImageView(context)
        imageView.setImageResource(R.drawable.ic_finger)
        val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        // The 4 dp margin, converted to pixels, is the gap between the label and the icon.
        layoutParams.leftMargin = 4f.dpToPx()
        addView(imageView, layoutParams)
    }

    private fun addTextView(context: Context) {
        textView = AppCompatTextView(context)
        textView.text = "点击添加老师微信"
        textView.textSize = 18f
        textView.setTextColor(Color.WHITE)
        val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        addView(textView, layoutParams)
    }

    // Pulses the image first, then the whole button, and loops back here
    fun startImagePulse() {
        // post queues the start on the UI thread's message queue, so the icon animation begins
        // after the caller returns rather than inside it.
        imageView.post {
            animateScale(imageView, 1.3f, object :
                Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    replayScale()
                }

                override fun onAnimationStart(animation: Animation?) {
                }

            })
        }
    }

    fun init(context: Context) {
        gravity = Gravity.CENTER
        // The label is added before the icon, so in the layout's default horizontal orientation
        // the label sits to the left.
        addTextView(context)
        addImageView(context)
    }

    fun setText(text: String) {
        textView.text = text
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        imageView.clearAnimation()
        // This also clears the button's own scale animation, which may be mid-stage when the view
        // is detached.
        clearAnimation()
    }

    private fun replayScale() {
        animateScale(this, 1.1f, object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                startImagePulse()
            }

            override fun onAnimationStart(animation: Animation?) {
            }
        })
    }

    private fun animateScale(
        view: View,
        scale: Float,
        animationListener: Animation.AnimationListener
    ) {
        // Pivots of 0.5 relative to the view itself scale around its centre. For example, 1.3
        // grows a 100 px icon to 130 px, spreading 15 px to each side.
        val scaleAnimation = ScaleAnimation(
            1.0f,
            scale,
            1.0f,
            scale,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        scaleAnimation.setAnimationListener(animationListener)
        scaleAnimation.duration = 500
        scaleAnimation.fillAfter = false
        // REVERSE with repeatCount 1 plays the animation forward and then backward. Each stage
        // therefore takes 2 × 500 ms = 1000 ms and ends back at normal size. With fillAfter false,
        // no scale is kept after it ends.
        scaleAnimation.repeatMode = Animation.REVERSE
        scaleAnimation.repeatCount = 1
        scaleAnimation.interpolator = AccelerateInterpolator()
        view.startAnimation(scaleAnimation)
    }
}
