package com.zenvaro.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker

/**
 * The scroll wheel of the picker dialogs (enrollment year, school): shows one entry per item,
 * a WheelItem by its wheel text, anything else by toString(). selectedItemData is the item under
 * the wheel, null while it is empty.
 */
class WheelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    NumberPicker(context, attrs) {

    interface OnWheelChangedListener {
        fun onChanged(wheel: Int, currentId: Int)
        fun onScrollingStarted(wheel: Int)
        fun onScrollingFinished(wheel: Int)
        fun onSelected(wheel: Int)
    }

    private var items: List<Any?> = emptyList()

    init {
        descendantFocusability = FOCUS_BLOCK_DESCENDANTS
        wrapSelectorWheel = false
    }

    fun setData(data: List<*>?) {
        items = data?.toList() ?: emptyList()
        // displayedValues must be cleared before the range shrinks, or NumberPicker throws.
        displayedValues = null
        minValue = 0
        maxValue = maxOf(items.size - 1, 0)
        displayedValues = if (items.isEmpty()) arrayOf("") else items.map { labelOf(it) }.toTypedArray()
        value = 0
    }

    /** The labels the wheel shows, in order. */
    fun getData(): List<String> = items.map { labelOf(it) }

    val selectedItemData: Any?
        get() = items.getOrNull(value)

    /** Index of the item under the wheel. */
    val selectedItemPosition: Int
        get() = value

    fun setSelectedItemPosition(position: Int) {
        value = position.coerceIn(minValue, maxValue)
    }

    fun setOnWheelChangedListener(listener: OnWheelChangedListener) {
        setOnValueChangedListener { _, _, newVal ->
            listener.onChanged(id, newVal)
            listener.onSelected(id)
        }
        setOnScrollListener { _, state ->
            when (state) {
                OnScrollListener.SCROLL_STATE_TOUCH_SCROLL -> listener.onScrollingStarted(id)
                OnScrollListener.SCROLL_STATE_IDLE -> listener.onScrollingFinished(id)
            }
        }
    }

    private fun labelOf(item: Any?): String = (item as? WheelItem)?.getWheelText() ?: item.toString()
}
