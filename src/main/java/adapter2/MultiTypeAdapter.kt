package adapter2

import androidx.recyclerview.widget.DiffUtil
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.binder.BaseItemBinder

/**
 * The app's list adapter for rows of several item classes: BRVAH's BaseBinderAdapter, with the
 * names the screens call it by (register a binder per item class, items / setData for the list).
 */
open class MultiTypeAdapter(list: MutableList<Any>? = null) : BaseBinderAdapter(list) {

    fun <T : Any> register(
        clazz: Class<out T>,
        binder: BaseItemBinder<T, *>,
        callback: DiffUtil.ItemCallback<T>? = null
    ): MultiTypeAdapter {
        addItemBinder(clazz, binder, callback)
        return this
    }

    /** Replaces the whole list. */
    fun setData(list: Collection<Any>) = setList(list)

    var items: MutableList<Any>
        get() = data
        set(value) = setList(value)
}
