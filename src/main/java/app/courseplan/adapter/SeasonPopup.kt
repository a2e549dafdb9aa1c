/*
 * A two-option dropdown popup that marks the current choice and reports a changed choice to a
 * callback. The Builder inflates the layout, makes the PopupWindow focusable and dismissable by
 * touches outside it, and wires both click targets. The second target is shown only when showExtra
 * is true. Callers then call showAt with an anchor view. Clicking the option already chosen only
 * dismisses the popup. Clicking the other option updates the marks, then after a short delay calls
 * onSelect with the new index and dismisses.
 */
package app.courseplan.adapter

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.databinding.DataBindingUtil
import app.databinding.CardItemBinding as DialogChangeSeasonBinding
import app.drag.createUniformCustomShape
import com.zenvaro.jd100.R
import com.dalbevel.utils.dpToPx

open class SeasonPopup protected constructor() : PopupWindow() {

    fun showAt(anchorView: View) {
        // The content is measured unconstrained because measuredWidth is still zero before the
        // first show. The offset then lines up the popup's right edge with the anchor's right
        // edge. For example, a 300px anchor and a 200px popup give a 100px x-offset.
        contentView.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val popupWidth = contentView.measuredWidth
        val xOffset = anchorView.width - popupWidth
        showAsDropDown(anchorView, xOffset, dpToPx(8F), Gravity.START)
    }

    class Builder(
        private val context: Activity,
        private val onSelect: (selection: Int) -> Unit,
        private var selectedIndex: Int,
        private var showExtra: Boolean
    ) {
        private val popup = SeasonPopup()
        /**
         * Assigned only in build, so build must run before updateViews or any click handler.
         */
        private lateinit var binding: DialogChangeSeasonBinding

        private fun updateViews() {
            // Index 0 shows iconImage and index 1 shows closeImage; any other index hides both.
            binding.iconImage.visibility = if (selectedIndex == 0) View.VISIBLE else View.GONE
            binding.closeImage.visibility = if (selectedIndex == 1) View.VISIBLE else View.GONE
        }

        private fun select(index: Int) {
            if (selectedIndex == index) {
                popup.dismiss()
                return
            }
            selectedIndex = index
            updateViews()
            // The 200 ms delay keeps the updated mark visible before the callback runs and the
            // popup closes.
            binding.stateLayout.postDelayed({ notifySelected() }, 200)
        }

        private fun notifySelected() {
            onSelect(selectedIndex)
            popup.dismiss()
        }

        private fun onFirstOptionClick(v: View) {
            select(0)
        }

        private fun onSecondOptionClick(v: View) {
            select(1)
        }

        fun build(): SeasonPopup {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_change_season, null, false)

            binding.containerLayout.background = createUniformCustomShape(dpToPx(2F).toFloat(), dpToPx(2F).toFloat(), 1, -1, 0.7F)
            popup.contentView = binding.root
            popup.width = ViewGroup.LayoutParams.WRAP_CONTENT
            popup.height = ViewGroup.LayoutParams.WRAP_CONTENT
            popup.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            popup.isFocusable = true
            popup.isOutsideTouchable = true
            binding.emptyLayout.visibility = if (showExtra) View.VISIBLE else View.GONE
            binding.stateLayout.setOnClickListener(::onFirstOptionClick)
            binding.emptyLayout.setOnClickListener(::onSecondOptionClick)
            updateViews()
            return popup
        }
    }
}
