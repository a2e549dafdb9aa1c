/*
 * Both methods throw NullPointerException on every call. They are not open, so subclasses inherit
 * that behavior unchanged.
 */
package ui.adapter

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

open class AdapterBinder {
    fun bindRecyclerView(view: RecyclerView) {
        throw NullPointerException()
    }

    fun bindHolder(holder: BaseViewHolder) {
        throw NullPointerException()
    }
}
