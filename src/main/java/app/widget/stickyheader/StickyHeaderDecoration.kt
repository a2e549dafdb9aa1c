/*
 * Reserves space above each RecyclerView row and paints into it: a text band above rows the
 * adapter marks as headers, a strip of itemSpacing above other rows, and a band pinned at the top
 * showing the first visible row's header text. getItemOffsets and onDraw size a header the same
 * way, as text height plus vertical padding but at least minHeaderHeight, so the painted band
 * fills the reserved gap. onDrawOver runs after the rows are drawn, so the pinned band covers
 * them. Each pass builds a new StaticLayout for every header it draws.
 */
package app.widget.stickyheader

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalbevel.utils.dpToPx

/**
 * Sizes are canvas pixels; paddingStart and paddingEnd narrow and offset only the text, while
 * bands span the parent's inner width.
 */
class StickyHeaderDecoration(
    private val itemSpacing: Int = 0,
    private val itemBackgroundColor: Int = Color.BLACK,
    private val paddingStart: Int = dpToPx(16f),
    private val paddingEnd: Int = dpToPx(16f),
    private val headerPaddingTop: Int = dpToPx(8f),
    private val headerPaddingBottom: Int = dpToPx(8f),
    private val textSize: Int = dpToPx(14f),
    private val textColor: Int = Color.BLACK,
    private val minHeaderHeight: Int = dpToPx(40f),
    private val headerBackgroundColor: Int = Color.WHITE
) : RecyclerView.ItemDecoration() {

    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        typeface = Typeface.DEFAULT_BOLD
        // The qualified receiver is needed because a bare textSize inside apply names the paint's
        // own property.
        textSize = this@StickyHeaderDecoration.textSize.toFloat()
        color = textColor
    }

    private val headerBackgroundPaint = TextPaint().apply {
        color = headerBackgroundColor
    }

    private val itemBackgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = itemBackgroundColor
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // With an adapter that does not implement StickHeaderAdapter, no offsets are set and
        // neither draw method paints anything.
        val adapter = parent.adapter as? StickHeaderAdapter ?: return

        val left = parent.paddingLeft
        // Despite its name, right holds the parent's inner width, so contentWidth matches the
        // value onDraw computes.
        val right = parent.width - parent.paddingRight - left
        val contentWidth = right - paddingStart - paddingEnd
        val position = parent.getChildLayoutPosition(view)
        val isHeader = adapter.isStickyHeader(position)
        if (isHeader) {
            // A header with null text leaves outRect unchanged, so no gap is reserved above it.
            val headerText = adapter.getHeaderText(position) ?: return
            val layout = createLayout(headerText, contentWidth)
            val height = layout.height + headerPaddingTop + headerPaddingBottom
            // Example: a 20 px line plus 8 + 8 padding gives 36, raised to a minHeaderHeight of
            // 40.
            outRect.top = maxOf(height, minHeaderHeight)
        } else {
            outRect.top = itemSpacing
        }
    }

    private fun createLayout(headerText: CharSequence, contentWidth: Int): StaticLayout {
        // From API 23 the text is one ellipsized line; the older constructor sets no line limit,
        // so long text can wrap into a taller header.
        val layout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout.Builder.obtain(
                headerText, 0, headerText.length, textPaint, contentWidth
            ).apply {
                setMaxLines(1)
                setEllipsize(TextUtils.TruncateAt.END)
                setLineSpacing(dpToPx(8f).toFloat(), 1f)
            }.build()
        } else {
            StaticLayout(
                headerText,
                textPaint,
                contentWidth,
                Layout.Alignment.ALIGN_NORMAL,
                1f,
                0f,
                false
            )
        }
        return layout
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter as? StickHeaderAdapter ?: return
        for (index in 0 until parent.childCount) {
            val view = parent.getChildAt(index)
            val position = parent.getChildLayoutPosition(view)
            // A position not below the item count ends drawing for this and all later children.
            if (position >= parent.adapter!!.itemCount) return
            val isHeader = adapter.isStickyHeader(position)
            val left = parent.paddingLeft
            val right = parent.width - parent.paddingRight
            val contentWidth = right - left - paddingStart - paddingEnd
            // Null header text ends drawing for this and all later children, headers or not.
            val headerText = adapter.getHeaderText(position) ?: return
            if (isHeader) {
                val layout = createLayout(headerText, contentWidth)
                val height = layout.height + headerPaddingTop + headerPaddingBottom
                val headerHeight = maxOf(height, minHeaderHeight)
                // The band fills exactly the gap getItemOffsets reserved above the header row.
                c.drawRect(
                    left.toFloat(),
                    (view.top - headerHeight).toFloat(),
                    right.toFloat(),
                    view.top.toFloat(),
                    headerBackgroundPaint
                )

                c.save()
                // Short text is centred in minHeaderHeight: with 40 and a 20 px layout it spans 30
                // to 10 px above the row's top.
                val translateY = if (height < minHeaderHeight) {
                    view.top - layout.height - (minHeaderHeight - layout.height) / 2
                } else {
                    view.top - layout.height - headerPaddingBottom
                }
                c.translate((left + paddingStart).toFloat(), translateY.toFloat())
                layout.draw(c)
                c.restore()
            } else {
                c.drawRect(
                    left.toFloat(),
                    (view.top - itemSpacing).toFloat(),
                    right.toFloat(),
                    view.top.toFloat(),
                    itemBackgroundPaint
                )
            }
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter as? StickHeaderAdapter ?: return
        // This cast throws unless the layout manager is a LinearLayoutManager.
        val layoutManager = parent.layoutManager as LinearLayoutManager
        val position = layoutManager.findFirstVisibleItemPosition()
        // Nothing is pinned when the first visible row is the last item.
        if (position + 1 >= parent.adapter!!.itemCount) return
        val isHeader = adapter.isStickyHeader(position + 1)
        val top = parent.paddingTop
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        val contentWidth = right - left - paddingStart - paddingEnd
        // Text comes from the first visible row even when it is not a header; null there draws no
        // pinned band.
        val headerText = adapter.getHeaderText(position) ?: return
        val layout = createLayout(headerText, contentWidth)
        val height = layout.height + headerPaddingTop + headerPaddingBottom
        val headerHeight = maxOf(height, minHeaderHeight)
        // If the next row is a header, the band is pushed up so it never extends below the first
        // visible row's bottom.
        if (isHeader) {
            val view = parent.findViewHolderForAdapterPosition(position)?.itemView ?: return
            val headerViewTop = view.bottom - headerHeight
            // Example: paddingTop 0, headerHeight 40 and the first row's bottom at 30 put the band
            // from -10 to 30, where the next header's band begins.
            val headerTop = minOf(top.toFloat(), headerViewTop.toFloat())
            c.drawRect(
                left.toFloat(),
                headerTop,
                right.toFloat(),
                headerTop + headerHeight,
                headerBackgroundPaint
            )

            c.save()
            val translateY = if (height < minHeaderHeight) {
                headerTop + (minHeaderHeight - layout.height) / 2
            } else {
                headerTop + headerPaddingTop
            }

            c.translate((left + paddingStart).toFloat(), translateY)
            layout.draw(c)
            c.restore()
        } else {
            // Otherwise the band sits at full height at the parent's top padding.
            c.drawRect(
                left.toFloat(),
                top.toFloat(),
                right.toFloat(),
                (headerHeight + top).toFloat(),
                headerBackgroundPaint
            )
            c.save()

            val translateY = if (height < minHeaderHeight) {
                top + (minHeaderHeight - layout.height) / 2
            } else {
                top + headerPaddingTop
            }
            c.translate((left + paddingStart).toFloat(), translateY.toFloat())
            layout.draw(c)
            c.restore()
        }
    }
}
