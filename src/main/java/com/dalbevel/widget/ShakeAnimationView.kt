/*
 * Constraint layout that can shake itself. A single translate animation is built in init and
 * replayed by startShake, and a change to GONE clears the animation on the view whose visibility
 * changed.
 */
package com.dalbevel.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.Logger

class ShakeAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private var shakeAnimation: Animation? = null

    init {
        if (shakeAnimation == null) {
            // 设置摇摆动画
            shakeAnimation = createShakeAnimation(5)
        }
    }

    private fun createShakeAnimation(shakes: Int): Animation {
        // Targets 10 px right and down; CycleInterpolator turns progress into a sine, so over 1000
        // ms the offset swings between -10 and 10 px five times, 200 ms per cycle.
        val anim = TranslateAnimation(0f, 10f, 0f, 10f)
        anim.interpolator = CycleInterpolator(shakes.toFloat())
        anim.duration = 1000
        return anim
    }

    //开始摇摆
    fun startShake() {
        // Shaking is skipped unless this view's own visibility is VISIBLE; an ancestor's
        // visibility is not checked.
        if (visibility != VISIBLE){
            return
        }
        shakeAnimation?.let { startAnimation(it) }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        //这里做了下判断,当控件visibility变为GONE的时候,停止动画
        Logger.log("ShakeAnimationView","visibility value =="+visibility)
        // changedView can be this view or an ancestor; INVISIBLE leaves the animation running.
        if (visibility == View.GONE) {
            changedView.clearAnimation()
        }
    }
}
