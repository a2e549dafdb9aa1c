/*
 * Item binder for LessonPreviewMiddleItemData rows of a quick adapter: it inflates
 * ItemPreviewMiddleBinding and, for each row, sets the item's lesson node together with the
 * selected-lesson field given to the constructor.
 */
package lesson.preview

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.ObservableField

import com.chad.library.adapter.base.binder.QuickDataBindingItemBinder
import com.dalbevel.model.LessonNode

import app.databinding.ItemPreviewMiddleBinding

class LessonPreviewMiddleBinder(
    private val selectedLesson: ObservableField<LessonNode?>
) : QuickDataBindingItemBinder<LessonPreviewMiddleItemData, ItemPreviewMiddleBinding>() {
    override fun onCreateDataBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ItemPreviewMiddleBinding {
        return ItemPreviewMiddleBinding.inflate(layoutInflater, parent, false)
    }

    override fun convert(
        holder: QuickDataBindingItemBinder.BinderDataBindingHolder<ItemPreviewMiddleBinding>,
        data: LessonPreviewMiddleItemData
    ) {
        holder.dataBinding?.let {
            it.setLessonNode(data.lessonNode)
            it.setLessonNodeField(selectedLesson)
            // Applies the new values now rather than on the next frame, so a recycled row does not
            // briefly show its previous item.
            it.executePendingBindings()
        }
    }
}
