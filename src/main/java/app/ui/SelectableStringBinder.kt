/*
 * Binds each String item to a grade row, giving it both its own text and the ObservableField that
 * holds the current selection. Every row receives the same field instance, so the layout can
 * compare its item with one shared value.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ObservableField
import app.databinding.ItemWrongBookGradeBinding
import com.chad.library.adapter.base.binder.QuickDataBindingItemBinder

class SelectableStringBinder(private val selected: ObservableField<String>) : QuickDataBindingItemBinder<String, ItemWrongBookGradeBinding>() {

    override fun convert(holder: BinderDataBindingHolder<ItemWrongBookGradeBinding>, data: String) {
        holder.dataBinding.apply {
            setGrade(data)
            setGradeField(selected)
        }
    }

    /**
     * Passing false for attachToParent leaves adding the row to the RecyclerView.
     */
    override fun onCreateDataBinding(
        layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int
    ): ItemWrongBookGradeBinding =
        ItemWrongBookGradeBinding.inflate(layoutInflater, parent, false)
}
