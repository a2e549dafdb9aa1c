package com.dalbevel.widget.guideview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * A guide overlay made by GuideBuilder: show puts it over the activity's window, dismiss takes it
 * away. Components sit by their anchor: 1 left of the target, 2 above it, 3 right of it, 5 over
 * it, anything else below it; their gravity aligns them along that side, and marginX/marginY move
 * them further (px).
 */
class GuideController internal constructor(private val builder: GuideBuilder) {

    private var mask: MaskView? = null

    fun show(activity: Activity) {
        if (mask != null) return
        val root = activity.window.decorView as? ViewGroup ?: return
        val view = MaskView(activity, builder)
        val inflater = LayoutInflater.from(activity)
        builder.components.forEach { component ->
            view.addView(component.createView(inflater), ComponentParams(component))
        }
        root.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        mask = view
        builder.listener?.onShown()
    }

    fun dismiss() {
        val view = mask ?: return
        (view.parent as? ViewGroup)?.removeView(view)
        mask = null
        builder.listener?.onDismiss()
    }

    private class ComponentParams(val component: GuideView) :
        FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)

    @SuppressLint("ViewConstructor")
    private class MaskView(context: Context, private val builder: GuideBuilder) : FrameLayout(context) {

        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.argb(builder.alpha, 0, 0, 0)
        }
        private val path = Path()
        private val target = RectF()

        init {
            setWillNotDraw(false)
        }

        private fun updateTarget() {
            val view = builder.targetView
            if (view == null) {
                target.setEmpty()
                return
            }
            val own = IntArray(2)
            val other = IntArray(2)
            getLocationInWindow(own)
            view.getLocationInWindow(other)
            val left = (other[0] - own[0]).toFloat()
            val top = (other[1] - own[1]).toFloat()
            target.set(left, top, left + view.width, top + view.height)
        }

        override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
            updateTarget()
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                val component = (child.layoutParams as? ComponentParams)?.component ?: continue
                val w = child.measuredWidth
                val h = child.measuredHeight
                val gravity = component.gravity()
                val horizontal = when (gravity and Gravity.HORIZONTAL_GRAVITY_MASK) {
                    Gravity.CENTER_HORIZONTAL -> target.centerX() - w / 2f
                    Gravity.RIGHT, Gravity.END -> target.right - w
                    else -> target.left
                }
                val vertical = when (gravity and Gravity.VERTICAL_GRAVITY_MASK) {
                    Gravity.CENTER_VERTICAL -> target.centerY() - h / 2f
                    Gravity.BOTTOM -> target.bottom - h
                    else -> target.top
                }
                val (x, y) = when (component.anchor()) {
                    1 -> target.left - w to vertical
                    2 -> horizontal to target.top - h
                    3 -> target.right to vertical
                    5 -> horizontal to vertical
                    else -> horizontal to target.bottom
                }
                val l = (x + component.marginX()).toInt()
                val t = (y + component.marginY()).toInt()
                child.layout(l, t, l + w, t + h)
            }
        }

        override fun dispatchDraw(canvas: Canvas) {
            updateTarget()
            path.reset()
            path.fillType = Path.FillType.EVEN_ODD
            path.addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
            if (!target.isEmpty) {
                if (builder.graphStyle == 1) {
                    val radius = maxOf(target.width(), target.height()) / 2f
                    path.addCircle(target.centerX(), target.centerY(), radius, Path.Direction.CW)
                } else {
                    val corner = builder.corner.toFloat()
                    path.addRoundRect(target, corner, corner, Path.Direction.CW)
                }
            }
            canvas.drawPath(path, paint)
            super.dispatchDraw(canvas)
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(event: MotionEvent): Boolean {
            if (target.contains(event.x, event.y)) return builder.overlayTarget
            return !builder.outsideTouchable
        }
    }
}
