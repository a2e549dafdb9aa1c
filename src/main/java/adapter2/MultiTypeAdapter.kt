package adapter2

import com.chad.library.adapter.base.BaseBinderAdapter
import androidx.recyclerview.widget.DiffUtil
import com.chad.library.adapter.base.binder.BaseItemBinder

/**
 * BRVAH's BaseBinderAdapter (one item binder per item class) with the register/items form some
 * callers use: register = addItemBinder without a diff callback, items = the adapter's data.
 */
open class MultiTypeAdapter : BaseBinderAdapter() {

    fun <T : Any> register(
        clazz: Class<T>,
        binder: BaseItemBinder<T, *>,
        callback: DiffUtil.ItemCallback<T>? = null
    ): MultiTypeAdapter {
        addItemBinder(clazz, binder, callback)
        return this
    }

    val items: MutableList<Any>
        get() = data

    fun setItems(items: Collection<Any>?) = setList(items)
}
