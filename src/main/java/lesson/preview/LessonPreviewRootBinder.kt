/*
 * Item binder for LessonPreviewRootItemData rows: it inflates ItemPreviewRootBinding without
 * attaching it, leaving that to the list, and for each row sets the item's lesson node and the
 * selected-lesson field, here under the binding variable lessonNodeObservable.
 */
package lesson.preview

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.ObservableField

import com.chad.library.adapter.base.binder.QuickDataBindingItemBinder
import com.dalbevel.model.LessonNode

import app.databinding.ItemPreviewRootBinding

class LessonPreviewRootBinder(
    private val selectedLesson: ObservableField<LessonNode?>
) : QuickDataBindingItemBinder<LessonPreviewRootItemData, ItemPreviewRootBinding>() {
    override fun onCreateDataBinding(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): ItemPreviewRootBinding {
        return ItemPreviewRootBinding.inflate(layoutInflater, parent, false)
    }

    override fun convert(
        holder: QuickDataBindingItemBinder.BinderDataBindingHolder<ItemPreviewRootBinding>,
        data: LessonPreviewRootItemData
    ) {
        holder.dataBinding?.let {
            it.setLessonNode(data.lessonNode)
            it.setLessonNodeObservable(selectedLesson)
            // Flushes the bindings at once so the row shows this item's values before it is drawn.
            it.executePendingBindings()
        }
    }
}
