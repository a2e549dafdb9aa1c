/*
 * Builds one catalog row in code: a dot with a halo, connector lines above and below the dot, a
 * step title and a status text, all placed with ConstraintLayout constraints. The only constructor
 * calls initialize, which creates the child views before applying line type and status, so no
 * setter can run before them. Status and dark mode together choose the colours: applyStatus stores
 * the status and repaints through one of three show functions, each of which also recolours the
 * lines through updateLineColors. setDarkModel reapplies the stored status, while the line type
 * only toggles the visibility of the two connector lines.
 */
package com.dalbevel.ui.play.base.catalog.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.zenvaro.jd100.R
import com.dalbevel.model.video.LearnStep
import com.dalbevel.utils.dp

/**
 * 目录的step视图
 */
class CatalogStepItemLayout : ConstraintLayout {

    /**
     * Status codes understood by applyStatus; any other value is stored but leaves the views
     * unchanged.
     */
    companion object {
        private const val STATE_TODO = -11
        private const val STATE_PROGRESS = 1
        private const val STATE_COMPLETE = 11

        //连线类型
        private const val ITEM = 0
        /**
         * setItemType hides the upper line for START_LINE, the lower line for END_LINE and both
         * for GONE_LINE, and shows both for ITEM or any other value.
         */
        private const val START_LINE = -1
        private const val END_LINE = 1
        private const val GONE_LINE = -2
    }

    /**
     * There is no constructor taking an AttributeSet, so layout inflation cannot create this view;
     * it is built only from code.
     */
    constructor(context: Context) : super(context) {
        initialize(context)
    }

    /**
     * Assigned in setLine and setStep during initialize; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var centerPointView: View
    private lateinit var centerPointDrawable: GradientDrawable
    private lateinit var centerPointBgView: View
    private lateinit var centerPointBgDrawable: GradientDrawable

    private lateinit var preLineView: View
    private lateinit var nextLineView: View
    private lateinit var stepStateView: AppCompatTextView
    private lateinit var stepTitleView: AppCompatTextView
    /**
     * Read only when a show function runs, so a change takes effect through setDarkModel, which
     * reapplies the status.
     */
    private var darkModel: Boolean = false
    /**
     * Read by setLine for the first line visibility, then overwritten by setItemType.
     */
    private var lineType = 0

    /**
     * Fallback colours that setLine and setStep read while building the views, before initialize
     * replaces them with resource colours.
     */
    private var colorPrimary = Color.parseColor("#FF0090F0")

    private var colorStepLightBlue = Color.parseColor("#FFBCD8FF")

    private var colorStepLightBlugBg = Color.parseColor("#FF98D6FF")

    private var colorStepWhite = Color.parseColor("#8CFFFFFF")

    private var colorMiddleText = Color.parseColor("#87000513")

    private var colorLowText = Color.parseColor("#4d000513")
    private var colorSelected = Color.parseColor("#FF5EB0F4")

    /**
     * Setting step rewrites the title at once; setStep also reads the current value when it first
     * creates the title view.
     */
    var step: LearnStep = LearnStep.STEP_VIDEO
        set(value) {
            field = value
            stepTitleView.text = getStepTitle(value)

        }
    private var status: Int = STATE_TODO

    /**
     * 进行中
     */
    private fun showInProgress() {
        // Only the in-progress state shows the halo behind the dot.
        centerPointBgView.visibility = VISIBLE
        // In dark mode the halo takes a fixed literal colour rather than a resource colour.
        centerPointBgDrawable.setColor(if (darkModel) Color.parseColor("#595EB0F4") else colorStepLightBlugBg)
        centerPointDrawable.setColor(if (darkModel) colorSelected else  colorPrimary)
        stepTitleView.setTextColor( colorPrimary)
        stepStateView.text = "进行中"
        stepStateView.setTextColor(if (darkModel) colorPrimary else colorLowText)
        updateLineColors()
    }

    /**
     * 已完成
     */
    private fun showCompleted() {
        centerPointBgView.visibility = GONE
        centerPointDrawable.setColor(if (darkModel) colorSelected else colorPrimary)
        stepTitleView.setTextColor(colorPrimary)
        stepStateView.text = "已完成"
        stepStateView.setTextColor(if (darkModel) colorPrimary else colorLowText)
        updateLineColors()
    }

    /**
     * Every show function runs this, so the lines end up light blue or white instead of the
     * colorPrimary set in setLine; their 0.19 alpha still applies on top.
     */
    private fun updateLineColors() {
        if (darkModel) {
            preLineView.setBackgroundColor(colorStepWhite)
            nextLineView.setBackgroundColor(colorStepWhite)
        } else {
            preLineView.setBackgroundColor(colorStepLightBlue)
            nextLineView.setBackgroundColor(colorStepLightBlue)
        }
    }

    /**
     * The when covers LearnStep without an else, so adding an enum entry stops compilation until a
     * title is added here.
     */
    private fun getStepTitle(step: LearnStep): String {
        return when (step) {
            LearnStep.STEP_EXAMPLE -> "例题"
            LearnStep.STEP_VIDEO -> "视频"
            LearnStep.STEP_SELF_JUDGE -> "自判"
            LearnStep.STEP_REVIEW -> "反思"
            LearnStep.STEP_SAME -> "同类题"
        }
    }

    /**
     * 未开始
     */
    private fun showNotStarted() {
        centerPointBgView.visibility = GONE
        centerPointDrawable.setColor(if (darkModel) colorStepWhite else colorStepLightBlue)
        stepTitleView.setTextColor(if (darkModel) colorStepWhite else colorMiddleText)
        stepStateView.text = "—"
        stepStateView.setTextColor(if (darkModel) colorStepWhite else colorLowText)
        updateLineColors()
    }

    /**
     * Creates the halo, the dot and the two lines; children draw in the order they are added, so
     * the dot appears above its halo.
     */
    private fun setLine(context: Context) {
        val id_first = R.id.catalog_step_point
        val id_second = R.id.catalog_step_point_bg

        //点的背景
        run {
            // The halo is a 9 dp square pinned on all four sides to the dot, which centres it over
            // the dot; it can name the dot's id before the dot exists because constraints are
            // resolved at layout time.
            val centerPointBgView = View(context)
            this.centerPointBgView = centerPointBgView
            val radius = 9f.dp
            centerPointBgDrawable = GradientDrawable().apply {
                setColor(colorStepLightBlugBg)
                cornerRadius = radius.toFloat()
            }
            centerPointBgView.background = centerPointBgDrawable
            centerPointBgView.id = id_second

            val viewLayoutParams =
                LayoutParams(radius.toInt(), radius.toInt())
            viewLayoutParams.topToTop = id_first
            viewLayoutParams.leftToLeft = id_first
            viewLayoutParams.bottomToBottom = id_first
            viewLayoutParams.rightToRight = id_first
            addView(centerPointBgView, viewLayoutParams)
        }

        //点的中心
        run {
            // The dot is a 5 dp square, centred vertically by its top and bottom parent
            // constraints and placed 5 dp from the left edge.
            val centerPointView = View(context)
            this.centerPointView = centerPointView
            val radius = 5f.dp
            centerPointDrawable = GradientDrawable().apply {
                setColor(colorPrimary)
                cornerRadius = radius.toFloat()
            }
            centerPointView.background = centerPointDrawable
            centerPointView.id = id_first

            val viewLayoutParams =
                LayoutParams(radius.toInt(), radius.toInt())
            viewLayoutParams.topToTop = ConstraintSet.PARENT_ID
            viewLayoutParams.leftToLeft = ConstraintSet.PARENT_ID
            viewLayoutParams.bottomToBottom = ConstraintSet.PARENT_ID
            viewLayoutParams.leftMargin = radius.toInt()
            addView(centerPointView, viewLayoutParams)
        }

        //PreLine
        run {
            // Height 0, with its top on the parent and its bottom on the dot's top, makes the line
            // fill the space above the dot; the left and right constraints centre it on the dot.
            val preLineView = View(context)
            this.preLineView = preLineView
            preLineView.alpha = 0.19f
            preLineView.setBackgroundColor(colorPrimary)
            // During initialize lineType is still 0 (ITEM), so the line starts visible until
            // setItemType decides.
            val h = if (lineType == START_LINE) GONE else VISIBLE
            preLineView.visibility = h

            val viewLayoutParams =
                LayoutParams(1f.dp.toInt(), 0)
            viewLayoutParams.topToTop = ConstraintSet.PARENT_ID
            viewLayoutParams.bottomToTop = id_first
            viewLayoutParams.leftToLeft = id_first
            viewLayoutParams.rightToRight = id_first
            addView(preLineView, viewLayoutParams)
        }

        //NextLine
        run {
            // Mirrors the upper line, filling the space from the dot's bottom to the bottom of the
            // parent.
            val nextLineView = View(context)
            this.nextLineView = nextLineView
            nextLineView.alpha = 0.19f
            nextLineView.setBackgroundColor(colorPrimary)
            val h = if (lineType == END_LINE) GONE else VISIBLE
            nextLineView.visibility = h

            val viewLayoutParams = LayoutParams(1f.dp.toInt(), 0)
            viewLayoutParams.bottomToBottom = ConstraintSet.PARENT_ID
            viewLayoutParams.topToBottom = id_first
            viewLayoutParams.leftToLeft = id_first
            viewLayoutParams.rightToRight = id_first
            addView(nextLineView, viewLayoutParams)
        }
    }

    /**
     * The views must exist before setItemType and applyStatus touch them. Because the resource
     * colours load last, applyStatus runs again after they load so the first appearance uses
     * them.
     */
    fun initialize(context: Context) {
        setLine(context)
        setStep(context)
        setItemType(ITEM)
        applyStatus(status)
        colorPrimary = ContextCompat.getColor(context, R.color.colorPrimary)
        colorStepLightBlue = ContextCompat.getColor(context, R.color.step_light_blue)
        colorStepLightBlugBg = ContextCompat.getColor(context, R.color.step_light_bg_blue)
        colorStepWhite = ContextCompat.getColor(context, R.color.step_white)
        colorMiddleText = ContextCompat.getColor(context, R.color.textBlackMiddle)
        colorLowText = ContextCompat.getColor(context, R.color.textBlackLow)
        colorSelected = ContextCompat.getColor(context, R.color.fullscreen_catalog_selected_color)
        applyStatus(status)
    }

    /**
     * Stores the status before repainting so that setDarkModel can replay it later.
     */
    fun applyStatus(status: Int) {
        this.status = status
        when (status) {
            STATE_TODO -> showNotStarted()
            STATE_PROGRESS -> showInProgress()
            STATE_COMPLETE -> showCompleted()
        }
    }

    fun setDarkModel(darkModel: Boolean) {
        this.darkModel = darkModel
        applyStatus(status)
    }

    fun setItemType(type: Int) {
        this.lineType = type
        preLineView.visibility = if (type == GONE_LINE || type == START_LINE) GONE else VISIBLE
        nextLineView.visibility = if (type == GONE_LINE || type == END_LINE) GONE else VISIBLE
    }

    /**
     * 创建状态和标题文字
     */
    private fun setStep(context: Context) {
        //进度
        run {
            // The status text gets R.id.catalog_step_state_tv, which the title's rightToLeft
            // constraint names; it sits at the right edge and takes the full row height.
            val stepTextView = AppCompatTextView(context)
            stepStateView = stepTextView
            stepTextView.text = "—"
            stepTextView.textSize = 10f
            stepTextView.gravity = Gravity.CENTER_VERTICAL
            stepTextView.setTextColor(colorLowText)
            stepTextView.id = R.id.catalog_step_state_tv

            val layoutParams = LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            )
            layoutParams.rightToRight = ConstraintSet.PARENT_ID
            addView(stepTextView, layoutParams)
        }

        //label
        run {
            // Width 0, with its left on the dot and its right on the status text, makes the title
            // fill the space between them, starting 10 dp after the dot.
            val stepTextView = AppCompatTextView(context)
            stepTitleView = stepTextView
            stepTextView.text = getStepTitle(step)
            stepTextView.textSize = 12f
            stepTextView.gravity = Gravity.CENTER_VERTICAL
            stepTextView.setTextColor(colorPrimary)

            val layoutParams = LayoutParams(
                    0,
                    ViewGroup.LayoutParams.MATCH_PARENT
            )
            layoutParams.leftToRight = R.id.catalog_step_point
            layoutParams.rightToLeft = R.id.catalog_step_state_tv
            layoutParams.leftMargin = 10f.dp.toInt()

            addView(stepTextView, layoutParams)
        }
    }

}
