package com.dalbevel.widget.guideview

import android.view.View

/**
 * Builds a guide: a dimmed layer over the screen with the target view left clear (style 0 rounded
 * rectangle with the corner radius, 1 rectangle, 2 circle) and the added GuideViews placed
 * around it. createGuide() gives the GuideController that shows it.
 */
class GuideBuilder {

    interface GuideListener {
        fun onShown()
        fun onDismiss()
    }

    internal var targetView: View? = null
    internal var alpha = 150
    internal var graphStyle = 0
    internal var corner = 0
    internal var overlayTarget = false
    internal var outsideTouchable = true
    internal var listener: GuideListener? = null
    internal val components = mutableListOf<GuideView>()

    fun setTargetView(view: View) = apply { targetView = view }

    /** Dimming of the layer, 0 to 255. */
    fun setAlpha(alpha: Int) = apply { this.alpha = alpha.coerceIn(0, 255) }

    fun setHighTargetGraphStyle(style: Int) = apply { graphStyle = style }

    fun setHighTargetCorner(corner: Int) = apply { this.corner = corner }

    /** true: the target is dimmed with the rest instead of left clear. */
    fun setOverlayTarget(overlay: Boolean) = apply { overlayTarget = overlay }

    /** true (default): a tap anywhere on the layer closes the guide; false: only a tap on the target. */
    fun setOutsideTouchable(touchable: Boolean) = apply { outsideTouchable = touchable }

    fun setOnVisibilityChangedListener(listener: GuideListener) = apply { this.listener = listener }

    fun addComponent(component: GuideView) = apply { components.add(component) }

    fun createGuide(): GuideController = GuideController(this)
}
