package adapter

import android.graphics.Typeface
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.ObservableField
import com.chad.library.adapter.base.binder.BaseItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalbevel.model.CustomSectionTitle

/**
 * Title rows of the custom-learning section grid (a chapter's name, across the whole row).
 * currentTitle is the chapter the grid is scrolled to; its row shows itself selected.
 */
class CustomSectionTitleProvider : BaseItemBinder<CustomSectionTitle, BaseViewHolder>() {

    val currentTitle = ObservableField<CustomSectionTitle>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val textView = AppCompatTextView(parent.context)
        textView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        textView.setTypeface(textView.typeface, Typeface.BOLD)
        val padding = (12 * parent.resources.displayMetrics.density).toInt()
        textView.setPadding(padding, padding, padding, padding)
        return BaseViewHolder(textView)
    }

    override fun convert(holder: BaseViewHolder, data: CustomSectionTitle) {
        val textView = holder.itemView as AppCompatTextView
        textView.text = data.playName
        textView.isSelected = data == currentTitle.get()
    }
}
