package com.dalbevel.ui.courseplan.info.change

import a7.h_2
import a7.l_2
import a7.m_2
import a7.o_2
import a7.q_2
import android.app.Activity
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.PopupWindow
import com.zenvaro.jd100.R
import com.dalbevel.utils.dpToPx
import app.databinding.PlanPopupMenuBinding
import app.plan.PlanActionCallback

/**
 * Every menu item dismisses the popup before notifying the listener; with no listener set, a tap
 * only closes the menu.
 */
class PlanMenuPpw(activity: Activity): PopupWindow() {
    private var listener: PlanActionCallback? = null
    private val binding = PlanPopupMenuBinding.inflate(activity.layoutInflater)
    private var checked: Boolean? = null

    private val bubbleDrawable by lazy {
        h_2(m_2.b_2().apply {
            r(l_2())
            o(3f.dpToPx)
            D(BubbleCornerTreatment(8f.dpToPx))
        }.m()).apply {
            setTint(Color.WHITE)
            b0(Paint.Style.FILL)
        }
    }

    init {
        contentView = binding.root
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // A transparent background keeps the window itself invisible, so only the bubble drawn on
        // the container shows.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isFocusable = true
        binding.container.background = bubbleDrawable
        (binding.container.parent as ViewGroup).apply {
            // Lets drawing that extends past the container's bounds show instead of being clipped
            // by its parent.
            clipChildren = false
        }
        binding.firstText.setOnClickListener {
            dismiss()
            listener?.onTertiaryAction()
        }
        binding.secondText.setOnClickListener {
            dismiss()
            listener?.onSecondaryAction()
        }
        binding.thirdText.setOnClickListener {
            dismiss()
            listener?.onPrimaryAction()
        }
        binding.fourthText.setOnClickListener {
            dismiss()
            // Passes the value last given to setChecked; null if it was never called.
            listener?.onToggle(checked)
        }
        animationStyle = R.style.RightPopupWindowAnimStyle
    }

    fun setChecked(value: Boolean?) {
        checked = value
        // The divider follows the same nullable value passed on by the fourth item.
        binding.showDivider = checked
    }

    fun setListener(listener: PlanActionCallback?) {
        this.listener = listener
    }

    private class BubbleCornerTreatment(arrowWidth: Float): q_2(arrowWidth, false) {
        // Draws the arrow 16dp before the end of the edge
        override fun b(
            length: Float,
            center: Float,
            interpolation: Float,
            shapePath: o_2
        ) {
            // The incoming center is ignored: a 100dp edge gets 84dp, and an edge shorter than
            // 16dp gets a negative value.
            super.b(length, length - 16f.dpToPx, interpolation, shapePath)
        }
    }
}
