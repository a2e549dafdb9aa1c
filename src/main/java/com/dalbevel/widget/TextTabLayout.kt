/*
 * Horizontally scrolling strip of text tabs kept inside one LinearLayout child. Each tab is
 * expected to be a LinearLayout whose first child is a TextView and, when underlines are shown,
 * whose second child is the underline view. Style setters store their value, converted to pixels
 * where needed, then restyle every tab through applyTabStyles, while updateTabStyles restyles
 * around a given position. The current tab is saved in a Bundle that wraps the superclass state,
 * and restoring it restyles and scrolls the strip to center that tab.
 */
package com.dalbevel.widget

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import java.util.Locale

class TextTabLayout : HorizontalScrollView {

    /**
     * Set in the constructor before any styling; dp2px and sp2px read display metrics from it.
     */
    private lateinit var context: Context
    private lateinit var tabContainer: LinearLayout
    var currentTab: Int = 0
        private set
    private var tabCount: Int = 0
    var indicatorStyle: Int = 0
        set(value){
            field = value
            invalidate()
        }
    var tabPadding: Float = 0F
        set(value){
            // The setter stores pixels, so reading tabPadding back returns px, not the dp passed
            // in.
            field = dp2px(value).toFloat()
            applyTabStyles()
        }
    private var tabSpaceEqual = false
    var tabWidth = 0F
        set(value){
            field = dp2px(value).toFloat()
            applyTabStyles()
        }
    var textSize = 0F
        set(value){
            // Converted with scaledDensity, so the size follows the user's font scale; the getter
            // then returns px.
            field = sp2px(value).toFloat()
            applyTabStyles()
        }
    private var unselectedTextSize = 0F
    var textSelectColor = 0
        set(value){
            field = value
            applyTabStyles()
        }
    var textUnselectColor = 0
        set(value){
            field = value
            applyTabStyles()
        }
    /**
     * Bold mode: 2 bolds every tab, 0 bolds none, and 1 bolds only the selected tab, which only
     * updateTabStyles applies.
     */
    var textBold = 0
        set(value){
            field = value
            applyTabStyles()
        }
    private var textAllCaps = false
    private var scrollTarget = 0
    private var snapOnTabClick = false
    private var showUnderline = false
    private var underlineColor = 0

   companion object {}

    /**
     * Only the two-argument constructor exists; the container is added here as the scroll view's
     * single child.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.context = context
        tabContainer = LinearLayout(context)
        addView(tabContainer)
    }

    fun setTabSpaceEqual(tabSpaceEqual: Boolean) {
        this.tabSpaceEqual = tabSpaceEqual
        applyTabStyles()
    }

    fun setTextAllCaps(textAllCaps: Boolean) {
        this.textAllCaps = textAllCaps
        applyTabStyles()
    }

    fun setSnapOnTabClick(snapOnTabClick: Boolean) {
        this.snapOnTabClick = snapOnTabClick
    }

    private fun dp2px(dpValue: Float): Int {
        val scale: Float = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds positive values to nearest, e.g. 10 dp at density
        // 2.625 gives 26.25 + 0.5, truncated to 26.
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * scrollToCurrentTab
     */
    private fun scrollToCurrentTab() {
        if (tabCount <= 0) {
            return
        }
        // Center the current tab horizontally
        val offset = (tabContainer.getChildAt(currentTab).width + 2 * tabPadding).toInt()/2
        scrollTarget = tabContainer.getChildAt(currentTab).left + offset - (width / 2.0).toInt()
        smoothScrollTo(scrollTarget, 0)
    }

    private fun sp2px(spValue: Float): Int {
        val fontScale: Float = context.resources.displayMetrics.scaledDensity
        return (spValue * fontScale + 0.5f).toInt()
    }

    /**
     * updateTabStyles
     */
    private fun updateTabStyles(curPosition: Int) {
        for (i in 0 until tabCount) {
            val tabHost = tabContainer.getChildAt(i) as LinearLayout

            val iconView: TextView = tabHost.getChildAt(0) as TextView

            // Sizes are set in raw px because textSize was already converted from sp.
            iconView.setTextSize(TypedValue.COMPLEX_UNIT_PX, if (i == curPosition) textSize else unselectedTextSize); val selectColor = i == curPosition

            iconView.setTextColor(if (selectColor) textSelectColor else textUnselectColor)
            if (textBold == 1) {
                iconView.paint.isFakeBoldText = (selectColor)
            }
            if (showUnderline) {
                val underline = (tabContainer.getChildAt(i) as LinearLayout).getChildAt(1)
                underline.setBackgroundColor(if (selectColor) underlineColor else Color.parseColor("#00000000"))
            }
        }
    }

    /**
     * applyTabStyles
     */
    private fun applyTabStyles() {
        for (i in 0 until tabCount) {
            val tabHost = tabContainer.getChildAt(i) as LinearLayout

            val iconView: TextView = tabHost.getChildAt(0) as TextView

            val selectColor = i == this.currentTab
            iconView.setTextColor(if (selectColor) textSelectColor else textUnselectColor)

            iconView.setTextSize(TypedValue.COMPLEX_UNIT_PX, if (selectColor) textSize else unselectedTextSize)
            // Uppercasing replaces the TextView's text itself, so the original casing is not kept.
            if (textAllCaps) {
                iconView.text = iconView.text.toString().uppercase(Locale.getDefault())
            }
            // Mode 1 is left untouched here, keeping whatever bold state updateTabStyles last set.
            if (this.textBold == 2) {
                iconView.paint.isFakeBoldText = true
            } else if (this.textBold == 0) {
                iconView.paint.isFakeBoldText = false
            }
            if (this.showUnderline) {
                val underline = (this.tabContainer.getChildAt(i) as LinearLayout).getChildAt(1)
                underline.setBackgroundColor(if (selectColor) this.underlineColor else Color.parseColor("#00000000"))
            }
        }
    }



    private fun onSetCurrentTab() {
        scrollToCurrentTab()
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        var state: Parcelable? = state
        // Only a Bundle is unpacked; any other state goes to the superclass unchanged.
        if (state is Bundle) {
            currentTab = state.getInt("mCurrentTab")
            state = state.getParcelable<Parcelable>("instanceState")
            // The restyle and scroll run only for a nonzero tab and only when tab views exist, so
            // a restored tab 0 keeps the current styling.
            if (currentTab != 0 && tabContainer.childCount > 0) {
                updateTabStyles(currentTab)

                scrollToCurrentTab()
            }
        }
        // The superclass receives its own state taken out of the Bundle, not the Bundle itself.
        super.onRestoreInstanceState(state)
    }

    override fun onSaveInstanceState(): Parcelable {
        val bundle = Bundle()
        bundle.putParcelable("instanceState", super.onSaveInstanceState())
        // These keys must match the ones read in onRestoreInstanceState.
        bundle.putInt("mCurrentTab", currentTab)
        return bundle
    }
}
