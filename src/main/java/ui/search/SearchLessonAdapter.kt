/*
 * Shows search results as two row kinds, itemType 0 for a lesson and 1 for a book, and sends a
 * tapped row of either kind to one callback. On every bind, lesson rows rebuild a flexbox of small
 * source tags from showFrom and hide the section line when it is null. Book rows show only the
 * lesson and section names. Implementing DraggableModule, which is the library's LoadMoreModule
 * imported under that name, lets the base adapter attach its load-more support.
 */
package ui.search

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import app.databinding.DualTextBinding
import app.databinding.FlexTagsBinding2 as ItemSearchLessonPadBinding
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.module.LoadMoreModule as DraggableModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexboxLayout
import com.zenvaro.jd100.R
import com.dalbevel.model.SearchLesson
import com.dalbevel.utils.dp as dpToPx

class SearchLessonAdapter(private var onItemClick: (SearchLesson) -> Unit) : BaseMultiItemQuickAdapter<SearchLesson, BaseViewHolder>(), OnItemClickListener, DraggableModule {
    init {
        addItemType(0, R.layout.item_search_lesson_pad)
        addItemType(1, R.layout.item_search_book_pad)
        setOnItemClickListener(this)
    }

    /**
     * Builds one source tag in code: centered 9sp grey text on the tag background, 14dp high, with
     * 3dp padding at each side. Margins of 4dp at the left and top only keep wrapped tags apart
     * without a trailing gap.
     */
    private fun createTagView(text: String): TextView {
        val view = TextView(context)
        view.gravity = Gravity.CENTER
        view.text = text
        view.textSize = 9F
        view.setTextColor(0xFF86909C.toInt())
        view.setBackgroundResource(R.drawable.shape_search_from_tag)
        val horizontalPadding = 3f.dpToPx
        val margin = 4f.dpToPx
        ViewCompat.setPaddingRelative(view, horizontalPadding, 0, horizontalPadding, 0)
        val layoutParams = FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 14f.dpToPx)
        layoutParams.setMargins(margin, margin, 0, 0)
        view.layoutParams = layoutParams
        return view
    }

    override fun convert(holder: BaseViewHolder, item: SearchLesson) {
        when (item.itemType) {
            0 -> {
                val dataBinding = BaseDataBindingHolder<ItemSearchLessonPadBinding>(holder.itemView).dataBinding ?: return
                // Recycled rows still hold the previous item's tags, so they are cleared first, or
                // tags would pile up across binds.
                dataBinding.tagContainer.removeAllViews()
                item.showFrom.forEach {
                    val view = createTagView(it)
                    dataBinding.tagContainer.addView(view)
                }
                dataBinding.secondText.text = item.showLessonName
                // A null section name hides the line, and its text is still set so a reused row
                // drops the previous item's text.
                dataBinding.thirdText.visibility = if (item.showSectionName == null) View.GONE else View.VISIBLE
                dataBinding.thirdText.text = item.showSectionName
                dataBinding.executePendingBindings()
            }
            1 -> {
                val dataBinding = BaseDataBindingHolder<DualTextBinding>(holder.itemView).dataBinding ?: return
                dataBinding.titleText.text = item.showLessonName
                dataBinding.subtitleText.text = item.showSectionName
                dataBinding.executePendingBindings()
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Lesson and book rows both reach the same callback, and the receiver tells them apart by
        // itemType.
        onItemClick(data[position])
    }
}
