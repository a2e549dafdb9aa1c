package adapter2

import adapter2.b_2
import ui.adapter.LoadMoreHelper

interface ModuleHost {
    class ModuleFactory{
        companion object{
            /**
             * Each call returns a new LoadMoreHelper bound to adapter.
             */
            fun createModule(host:ModuleHost,adapter:b_2<*,*>):LoadMoreHelper{
                return LoadMoreHelper(adapter)
            }
        }
    }
}
