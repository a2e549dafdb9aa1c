/*
 * Shows a focus indicator over a camera preview. showAt centers the view on a touch point inside
 * its ConstraintLayout parent, sets the focusing image, plays the show animation and cancels any
 * pending hide. showDefault and showSucceed set their image and make the view GONE one second
 * later. Image ids come from XML attributes or the setters, and they stay -1 when unset.
 */
package com.dalbevel.ui.camera

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenvaro.jd100.R
import com.zenvaro.jd100.R.styleable

class FocusImageView(context: Context, attrs: AttributeSet?) :
    AppCompatImageView(context, attrs) {

    private var animation: Animation? = null

    private var focusImg = -1
    private var focusDefaultImg = -1
    private var focusSucceedImg = -1

    /**
     * Created on first use on the main looper. The callback returns false, so the Handler's own
     * handleMessage still runs after the view is hidden.
     */
    private val mHandler by lazy {
        Handler(context.mainLooper, Handler.Callback {
            if (it.what == 10) {
                visibility = View.GONE
            }
            false
        })
    }

    init {
        initAttributes(context, attrs)
    }


    private fun scheduleHide() {
        // Removing the earlier hide first keeps at most one message pending, so repeated calls
        // restart the one-second timer instead of hiding early.
        mHandler.removeMessages(10)
        val message = mHandler.obtainMessage()
        message.what = 10
        mHandler.sendMessageDelayed(message, 1000)
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        animation =
            AnimationUtils.loadAnimation(context, R.anim.focusview_show)
        // Starts INVISIBLE, so the view keeps its place in layout until a show method is called.
        visibility = View.INVISIBLE
        if (null == attrs)
            return
        val array =
            context.obtainStyledAttributes(attrs, styleable.FocusImageView)
        // A missing attribute leaves -1.
        focusImg = array.getResourceId(
            styleable.FocusImageView_fivFocusImg,
            -1
        )
        focusSucceedImg = array.getResourceId(
            styleable.FocusImageView_fivSucceedImg,
            -1
        )
        focusDefaultImg = array.getResourceId(
            styleable.FocusImageView_fivDefaultImg,
            -1
        )
        array.recycle()
    }

    fun showDefault() {
        visibility = View.VISIBLE
        if (-1 != focusDefaultImg) {
            setImageResource(focusDefaultImg)
        }
        scheduleHide()
    }

    fun showSucceed() {
        visibility = View.VISIBLE
        setImageResource(focusSucceedImg)
        scheduleHide()
    }

    fun showAt(x: Float, y: Float) {
        if (-1 == focusImg) {
            throw RuntimeException("focus image is null")
        }

        /**
         * Set the margins according to the point touched
         */
        val params = layoutParams as ConstraintLayout.LayoutParams
        // 0 is the ConstraintLayout parent id, so the margins below are measured from the parent's
        // top-left corner.
        params.topToTop = 0
        params.leftToLeft = 0
        // Subtracting half the measured size centers the image on the touch point: x 300 with
        // width 80 gives leftMargin 260.
        params.topMargin = y.toInt() - measuredHeight / 2
        params.leftMargin = x.toInt() - measuredWidth / 2
        layoutParams = params
        visibility = View.VISIBLE
        setImageResource(focusImg)
        startAnimation(animation)
        // Nothing schedules a hide here, so the indicator stays visible until showDefault or
        // showSucceed is called.
        mHandler.removeMessages(10)
    }

    fun setFocusImg(resId: Int) {
        focusImg = resId
    }

    fun setFocusSucceedImg(resId: Int) {
        focusSucceedImg = resId
    }

    fun setFocusDefaultImg(resId: Int) {
        focusDefaultImg = resId
    }

    companion object
}
