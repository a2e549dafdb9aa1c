/*
 * Load-more footer for the quick adapter library. For each LoadMoreStatus it shows one of four
 * child views: loading, complete, failed or end. The getters map each view to an id inside
 * quick_view_load_more_layout, which getRootView inflates. If showEndView is false, the end view
 * is hidden as well, and the footer shows nothing in End state.
 */
package adapter

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.chad.library.adapter.base.util.getItemView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvaro.jd100.R

class LoadMoreView(private val showEndView: Boolean = true) : BaseLoadMoreView() {

    private fun setViewVisible(view: View, visible: Boolean) {
        // GONE is used instead of INVISIBLE, so hidden views take up no space.
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun convert(
        helper: BaseViewHolder, position: Int, loadMoreStatus: LoadMoreStatus
    ) {
        when (loadMoreStatus) {
            LoadMoreStatus.Complete -> {
                setViewVisible(getLoadingView(helper), false)
                setViewVisible(getLoadComplete(helper), true)
                setViewVisible(getLoadFailView(helper), false)
                setViewVisible(getLoadEndView(helper), false)
            }
            LoadMoreStatus.Loading -> {
                setViewVisible(getLoadingView(helper), true)
                setViewVisible(getLoadComplete(helper), false)
                setViewVisible(getLoadFailView(helper), false)
                setViewVisible(getLoadEndView(helper), false)
            }
            LoadMoreStatus.Fail -> {
                setViewVisible(getLoadingView(helper), false)
                setViewVisible(getLoadComplete(helper), false)
                setViewVisible(getLoadFailView(helper), true)
                setViewVisible(getLoadEndView(helper), false)
            }
            LoadMoreStatus.End -> {
                setViewVisible(getLoadingView(helper), false)
                setViewVisible(getLoadComplete(helper), false)
                setViewVisible(getLoadFailView(helper), false)
                // End is the only state whose visibility depends on the constructor flag.
                setViewVisible(getLoadEndView(helper), showEndView)
            }
        }
    }

    override fun getLoadComplete(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_complete_view)
    }

    override fun getLoadEndView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_end_view)
    }

    override fun getLoadFailView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_fail_view)
    }

    override fun getLoadingView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_loading_view)
    }

    override fun getRootView(parent: ViewGroup): View {
        // Inflates the layout that holds all four ids the getters look up.
        return parent.getItemView(R.layout.quick_view_load_more_layout)
    }
}
