package com.dalbevel.widget.guideview

import android.view.View

/**
 * Builds a guide overlay: the screen is dimmed ([setAlpha], 0..255) except for a hole over the
 * target view (a rectangle with [setHighTargetCorner] rounded corners, or a circle for graph style
 * 1), and each added GuideView is placed next to the target. With outsideTouchable the dimmed area
 * lets touches through; without overlayTarget touches on the hole reach the target.
 */
class GuideBuilder {

    /** Hears the overlay appear and go away. */
    interface GuideListener {
        fun onShown()
        fun onDismiss()
    }

    internal var targetView: View? = null
    internal var alpha = 150
    internal var graphStyle = 0
    internal var corner = 0
    internal var overlayTarget = false
    internal var outsideTouchable = false
    internal val components = mutableListOf<GuideView>()
    internal var listener: GuideListener? = null

    fun setTargetView(view: View): GuideBuilder {
        targetView = view
        return this
    }

    fun setAlpha(alpha: Int): GuideBuilder {
        this.alpha = alpha.coerceIn(0, 255)
        return this
    }

    /** 0: rectangle (rounded by the corner radius), 1: circle around the target. */
    fun setHighTargetGraphStyle(style: Int): GuideBuilder {
        graphStyle = style
        return this
    }

    /** Corner radius of the hole, in px. */
    fun setHighTargetCorner(corner: Int): GuideBuilder {
        this.corner = corner
        return this
    }

    fun setOverlayTarget(overlay: Boolean): GuideBuilder {
        overlayTarget = overlay
        return this
    }

    fun setOutsideTouchable(touchable: Boolean): GuideBuilder {
        outsideTouchable = touchable
        return this
    }

    fun addComponent(component: GuideView): GuideBuilder {
        components.add(component)
        return this
    }

    fun setOnVisibilityChangedListener(listener: GuideListener): GuideBuilder {
        this.listener = listener
        return this
    }

    fun createGuide(): GuideController = GuideController(this)
}
