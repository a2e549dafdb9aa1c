/*
 * Builds a slide-in panel on the right edge that lists the available video resolutions. The panel
 * width is 3/10 of the display height. A tinted column holds a bottom-up RecyclerView driven by
 * ResolutionAdapter. show() and hide() animate the column's translationX, and the inAnim flag plus
 * the current visibility keep two animations from running at once. Tapping the layout outside the
 * column hides it. selectTargetResolution fills the list and marks the preselected entry, and a
 * tap on a different entry is saved in DataStoreProperty and passed to the listener set through
 * setOnSelectResolution.
 */
package com.dalbevel.ui.play.base.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenvaro.jd100.R
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.video.VideoResolution
import com.dalbevel.model.video.getTargetResolution
import com.dalbevel.utils.getDisplayHeight
import app.drag.SimpleAnimatorListener
import com.chad.library.adapter.base.BaseQuickAdapter
import app.video.ui.ResolutionAdapter

class PlayerResolutionLayout(context: Context, set: AttributeSet?) :
    ConstraintLayout(context, set) {
    /**
     * Recomputed on every read: for a display height of 1080, 3 * 1080 = 3240 and 3240 / 10 = 324
     * px. Multiplying first keeps integer division from dropping the whole value to 0 early.
     */
    private val viewWidth: Int
        get() {
            return 3 * getDisplayHeight() / 10
        }
    private lateinit var resolutionAdapter: ResolutionAdapter
    private lateinit var resolutionView: RecyclerView
    private lateinit var resolutionBgView: LinearLayout
    /**
     * True from the start of a slide until onAnimationEnd runs; show() and hide() drop any call
     * made while it is set instead of queueing it.
     */
    var inAnim = false
    private var selectListener: ((VideoResolution) -> Unit)? = null

    init {
        // init(context) creates resolutionAdapter before setupViews runs, because setupViews binds
        // that adapter to the RecyclerView.
        init(context)
    }

    private fun setupViews(context: Context) {
        resolutionBgView = LinearLayout(context).apply {
            setBackgroundColor(Color.parseColor("#cc000000"))
            id = R.id.hd_speed_bg
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
        }
        // The column is pinned to the right with full height and a fixed width, so taps anywhere
        // to its left land on this layout's own click listener.
        addView(resolutionBgView, ConstraintLayout.LayoutParams(viewWidth, LayoutParams.MATCH_PARENT).apply {
            rightToRight = LayoutParams.PARENT_ID
            topToTop = LayoutParams.PARENT_ID
            bottomToBottom = LayoutParams.PARENT_ID
        })
        resolutionView = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context).apply {
                // With reverseLayout the first adapter item is drawn at the bottom of the list.
                reverseLayout = true
            }
            adapter = resolutionAdapter
            resolutionAdapter.setOnItemClickListener(::onItemClick)
        }
        resolutionBgView.addView(
            resolutionView, ConstraintLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
        )
    }

    private fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        val item = resolutionAdapter.getItem(position)
        // A tap on an entry with an empty url does nothing, and the panel stays open.
        if (item.url.isEmpty()) {
            return
        }
        // Any valid tap closes the panel, including a tap on the already selected entry.
        hide()
        if (item == resolutionAdapter.selected.get()) {
            return
        }
        resolutionAdapter.selected.set(item)
        selectListener?.invoke(item)
        // Saving resolutionLevel here lets the next selectTargetResolution call prefer this
        // choice.
        DataStoreProperty.userResolutionId = item.resolutionLevel
    }

    private fun onBackgroundClick(view: View) {
        hide()
    }

    private fun animateTranslation(
        show: Boolean,
        duration: Long = 400,
        onEnd: () -> Unit = {}
    ) {
        inAnim = true
        // The view is made visible before it slides. Showing animates from width to 0 (off-screen
        // to in place), and hiding animates from 0 to width.
        visibility = VISIBLE
        ObjectAnimator.ofFloat(
            resolutionBgView,
            "translationX",
            if (show) viewWidth.toFloat() else 0F,
            if (show) 0F else viewWidth.toFloat()
        ).apply {
            setDuration(duration)
        }.also {
            it.start()
            it.addListener(object :
                SimpleAnimatorListener() {
                override fun onAnimationEnd(animation: Animator) {
                    // Only the hide path ends in GONE; after a show the layout stays VISIBLE.
                    if (!show) {
                        visibility = GONE
                    }
                    inAnim = false
                    onEnd()
                }
            })
        }
    }

    /**
     * Creates the adapter, then builds the views, and is called once from the init block.
     */
    fun init(context: Context) {
        resolutionAdapter = ResolutionAdapter()
        setupViews(context)
        setOnClickListener {
            onBackgroundClick(it)
        }
    }

    fun hide() {
        if (inAnim) {
            return
        }
        // Already GONE means already hidden, so no animation runs.
        if (visibility == GONE) {
            return
        }
        animateTranslation(false)
    }

    fun show() {
        if (inAnim) {
            return
        }
        // A layout still in its default VISIBLE state makes this a no-op, so the first slide-in
        // needs the view hidden beforehand.
        if (visibility == VISIBLE) {
            return
        }
        animateTranslation(true)
    }

    fun selectTargetResolution(resolutionList: List<VideoResolution>): VideoResolution? {
        val targetResolution = getTargetResolution(
            resolutionList,
            DataStoreProperty.userResolutionId
        )
        // The selection is set before setList so the items are bound with it already known. The
        // nullable result from getTargetResolution is returned to the caller.
        resolutionAdapter.selected.set(targetResolution)
        resolutionAdapter.setList(resolutionList)
        return targetResolution
    }

    /**
     * Replaces any earlier listener. It fires only on a user tap that changes the selection, never
     * from selectTargetResolution.
     */
    fun setOnSelectResolution(onSelectedSpeed: (VideoResolution) -> Unit) {
        selectListener = onSelectedSpeed
    }
}
