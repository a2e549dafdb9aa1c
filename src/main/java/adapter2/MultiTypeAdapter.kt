package adapter2

import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.binder.BaseItemBinder

/**
 * BRVAH's BaseBinderAdapter (one item binder per item class) with the register/items form some
 * callers use: register = addItemBinder without a diff callback, items = the adapter's data.
 */
open class MultiTypeAdapter : BaseBinderAdapter() {

    fun <T : Any> register(clazz: Class<T>, binder: BaseItemBinder<T, *>): MultiTypeAdapter {
        addItemBinder(clazz, binder, null)
        return this
    }

    var items: MutableList<Any>
        get() = data
        set(value) = setList(value)
}
