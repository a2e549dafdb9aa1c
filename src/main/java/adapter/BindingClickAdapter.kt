package adapter

import androidx.annotation.LayoutRes
import androidx.databinding.ObservableField
import androidx.databinding.ViewDataBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

/**
 * A single-choice list of data-bound rows: a tap selects the row's item (held in one
 * ObservableField that every row binds, so all rows redraw their checked state) and hands it to
 * the listener.
 */
abstract class BindingClickAdapter<T, B : ViewDataBinding, VH : BaseDataBindingHolder<B>>(
    private val listener: ((T) -> Unit)?,
    @LayoutRes layoutResId: Int
) : BaseQuickAdapter<T, VH>(layoutResId) {

    private val selected = ObservableField<T>()

    /** Makes taps on [adapter]'s rows select their item. */
    fun attachTo(adapter: BaseQuickAdapter<T, VH>) {
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            selected.set(item)
            listener?.invoke(item)
        }
    }

    /** The selection every row binds. */
    fun levelField(): ObservableField<T> = selected

    /** Marks [item] as the selected row (null clears the selection). */
    fun setSelectedItem(item: T?) {
        selected.set(item)
    }

    /** Same as [setSelectedItem], under the name the level dialogs call. */
    fun setSelectedLevel(item: T?) = setSelectedItem(item)

    /** The item last tapped, or null. */
    fun getSelectedLevel(): T? = selected.get()
}
