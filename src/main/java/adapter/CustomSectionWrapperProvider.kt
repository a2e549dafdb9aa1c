/*
 * Builds each lesson cell as a centred text view in code, without inflating a layout, and fills it
 * with the lesson's section name.
 */
package adapter

import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.binder.BaseItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalbevel.model.CustomSectionWrapper

/** Lesson cells of the custom-learning section grid: one lesson's name per cell. */
class CustomSectionWrapperProvider : BaseItemBinder<CustomSectionWrapper, BaseViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val textView = AppCompatTextView(parent.context)
        textView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        textView.gravity = Gravity.CENTER
        // The 8dp padding in pixels: at density 3.0 this gives 24px.
        val padding = (8 * parent.resources.displayMetrics.density).toInt()
        textView.setPadding(padding, padding, padding, padding)
        return BaseViewHolder(textView)
    }

    /**
     * A null section name leaves the cell blank rather than failing.
     */
    override fun convert(holder: BaseViewHolder, data: CustomSectionWrapper) {
        (holder.itemView as AppCompatTextView).text = data.sectionInfo.sectionName.orEmpty()
    }
}
