/*
 * Makes smooth scrolling line the target item's start with the list's start, both horizontally and
 * vertically.
 */
package app.drag

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * 滚动时对齐到起始位置的平滑滚动器
 */
class NoSnapSmoothScroller(context: Context) : LinearSmoothScroller(context) {
    override fun getHorizontalSnapPreference(): Int = SNAP_TO_START
    override fun getVerticalSnapPreference(): Int = SNAP_TO_START
}
