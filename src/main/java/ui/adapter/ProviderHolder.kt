/*
 * A process-wide load-more view provider that defaults to SimpleLoadMoreView. Its setter is
 * private, so only this object can reassign it.
 */
package ui.adapter

import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView as DefaultProvider
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView as Provider

object ProviderHolder {
    @JvmStatic
    var provider: Provider = DefaultProvider()
        private set
}
