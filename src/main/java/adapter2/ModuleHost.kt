/*
 * Creates a new LoadMoreHelper around the given adapter on each createModule call.
 */
package adapter2

import com.chad.library.adapter.base.BaseQuickAdapter
import ui.adapter.LoadMoreHelper

interface ModuleHost {
    class ModuleFactory{
        companion object{
            fun createModule(host:ModuleHost,adapter:BaseQuickAdapter<*,*>):LoadMoreHelper{
                return LoadMoreHelper(adapter)
            }
        }
    }
}
