package com.dalbevel.widget

import android.content.Context
import android.view.Gravity
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.simple.SimpleComponent

/**
 * The lists' pull-to-refresh header: a spinner in a 60dp strip above the list.
 */
class CustomRefreshHead(context: Context) : SimpleComponent(context, null, 0), RefreshHeader {

    private val spinner = ProgressBar(context)

    init {
        gravity = Gravity.CENTER
        val size = (30 * resources.displayMetrics.density).toInt()
        addView(spinner, RelativeLayout.LayoutParams(size, size).apply { addRule(CENTER_IN_PARENT) })
        minimumHeight = (60 * resources.displayMetrics.density).toInt()
    }

    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {
        // The spinner turns with the pull until the refresh starts.
        spinner.rotation = percent * 360f
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        spinner.rotation = 0f
        return 300
    }
}
