/*
 * Builds and shows a PopupWindow holding a vertical LinearLayout of rows below an anchor. The
 * setters only record options, and show() reads them all at once, so changes made after show() do
 * not reach that popup.
 */
package app.dialog4

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.LayoutRes

/**
 * A drop-down list under an anchor view (the reason picker of FeedBackActivity): one row per item,
 * inflated from itemLayout (its TextView, or the row itself, shows the item). A tap reports the
 * index and item and closes the list; onDismiss runs whenever it closes.
 */
class PopupBuilder private constructor(private val context: Context) {
    private var anchor: View? = null
    private var items: List<String> = emptyList()
    private var backgroundColor: Int? = null
    @LayoutRes
    private var itemLayout: Int = 0
    private var onItemClick: ((Int, String) -> Unit)? = null
    private var onDismiss: (() -> Unit)? = null

    fun anchor(view: View) = apply { anchor = view }

    fun items(items: List<String>) = apply { this.items = items }

    fun backgroundColor(color: Int) = apply { backgroundColor = color }

    fun itemLayout(@LayoutRes layout: Int) = apply { itemLayout = layout }

    fun onItemClick(listener: (Int, String) -> Unit) = apply { onItemClick = listener }

    fun onDismiss(listener: () -> Unit) = apply { onDismiss = listener }

    fun show(): PopupWindow? {
        // Without an anchor nothing is shown and the caller gets null.
        val anchorView = anchor ?: return null
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        // WRAP_CONTENT is -2, so the coercion leaves any anchor width of 0 or more unchanged. The
        // last argument makes the popup focusable.
        val popup = PopupWindow(list, anchorView.width.coerceAtLeast(ViewGroup.LayoutParams.WRAP_CONTENT),
            ViewGroup.LayoutParams.WRAP_CONTENT, true)
        val inflater = LayoutInflater.from(context)
        items.forEachIndexed { index, item ->
            val row = if (itemLayout != 0) inflater.inflate(itemLayout, list, false) else TextView(context)
            // A row whose tree holds no TextView is added without any text.
            val text = row as? TextView ?: findText(row)
            text?.text = item
            row.setOnClickListener {
                onItemClick?.invoke(index, item)
                // The callback runs before dismiss, so onItemClick always fires before onDismiss
                // for a tapped row.
                popup.dismiss()
            }
            list.addView(row)
        }
        // With no colour set, no background drawable is given to the popup.
        backgroundColor?.let { popup.setBackgroundDrawable(ColorDrawable(it)) }
        popup.isOutsideTouchable = true
        // Fires on every close, whether from a row tap or an outside touch.
        popup.setOnDismissListener { onDismiss?.invoke() }
        popup.showAsDropDown(anchorView)
        return popup
    }

    /**
     * Depth-first in child order; the first TextView found wins, and the row itself counts when it
     * is one.
     */
    private fun findText(view: View): TextView? {
        if (view is TextView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) findText(view.getChildAt(i))?.let { return it }
        }
        return null
    }

    companion object {
        fun with(context: Context) = PopupBuilder(context)
    }
}
