package ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.module.BaseLoadMoreModule

/**
 * Paged loading of a list adapter, over BRVAH's load-more module of [adapter] (the adapter must
 * implement LoadMoreModule): the footer view, the listener asked for the next page, and the end
 * of one page (complete), of all pages (end) or a failure.
 */
class LoadMoreHelper(private val adapter: BaseQuickAdapter<*, *>) {

    private val module: BaseLoadMoreModule get() = adapter.loadMoreModule

    /** Whether a tap on the footer after a failure asks for the page again. */
    var retryLoad = true
        private set

    val isEnabled: Boolean get() = module.isEnableLoadMore

    fun setLoadMoreView(view: BaseLoadMoreView) {
        module.loadMoreView = view
    }

    fun setRetryLoad(retry: Boolean) {
        retryLoad = retry
    }

    fun setOnLoadMoreListener(listener: () -> Unit) {
        module.setOnLoadMoreListener { listener() }
    }

    fun loadComplete() = module.loadMoreComplete()

    fun loadEnd() = module.loadMoreEnd()

    fun loadFail() = module.loadMoreFail()
}
