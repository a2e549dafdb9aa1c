/*
 * Makes smooth scrolling run at a tunable speed by giving each scroll a LinearSmoothScroller that
 * reads the speed field.
 */
package com.dalbevel.ui.coursefree.list

import android.content.Context
import android.graphics.PointF
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class SubjectScrollLinearManager(
    private val context: Context
) : LinearLayoutManager(context) {
    // 滑动速度，值越大滑动越慢
    private var speed = 0.03f

    fun updateSpeed() {
        // Makes calculateSpeedPerPixel return 0.3 ms per pixel on any density. Before this call, a
        // density of 3 gives 0.03 / 3 = 0.01 ms per pixel.
        speed = context.resources.displayMetrics.density * 0.3f
    }

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State?,
        position: Int
    ) {
        val linearSmoothScroller: LinearSmoothScroller = object : LinearSmoothScroller(
            recyclerView.context
        ) {
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                // 此处决定速度
                return speed / displayMetrics.density
            }

            override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
                // Delegates to this manager so the scroll direction follows its orientation and
                // reverse layout.
                return this@SubjectScrollLinearManager.computeScrollVectorForPosition(targetPosition)
            }
        }
        // The target must be set before the scroller is started.
        linearSmoothScroller.targetPosition = position
        startSmoothScroll(linearSmoothScroller)
    }
}
