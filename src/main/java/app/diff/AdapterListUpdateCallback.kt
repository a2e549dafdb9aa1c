/*
 * Relays DiffUtil list changes to a BRVAH adapter, shifting every position past the adapter's
 * header rows. Example: with 2 headers, an insert at list position 0 notifies adapter position 2.
 */
package app.diff

import com.chad.library.adapter.base.BaseQuickAdapter
import androidx.recyclerview.widget.ListUpdateCallback
import com.chad.library.adapter.base.module.LoadMoreModule
import ui.adapter.LoadMoreHelper

class AdapterListUpdateCallback(private val mAdapter: BaseQuickAdapter<*, *>) :
	ListUpdateCallback {
	override fun onChanged(position: Int, count: Int, payload: Any?) {
		mAdapter.notifyItemRangeChanged(position + mAdapter.headerLayoutCount, count, payload)
	}

	override fun onInserted(position: Int, count: Int) {
		mAdapter.notifyItemRangeInserted(position + mAdapter.headerLayoutCount, count)
	}

	override fun onMoved(fromPosition: Int, toPosition: Int) {
		mAdapter.notifyItemMoved(
			fromPosition + mAdapter.headerLayoutCount,
			toPosition + mAdapter.headerLayoutCount
		)
	}

	override fun onRemoved(position: Int, count: Int) {
		// When the adapter has an enabled load-more helper and reports zero items, one more
		// position than count is notified as removed. Otherwise exactly count positions are
		// removed.
		if (mAdapter.loadMoreHelper?.isEnabled == true &&
			mAdapter.itemCount == 0) {
			mAdapter.notifyItemRangeRemoved(
				position + mAdapter.headerLayoutCount,
				count + 1
			)
		} else {
			mAdapter.notifyItemRangeRemoved(position + mAdapter.headerLayoutCount, count)
		}
	}
}

/** The adapter's paged-loading helper, when the adapter carries BRVAH's load-more module. */
private val BaseQuickAdapter<*, *>.loadMoreHelper: LoadMoreHelper?
	get() = if (this is LoadMoreModule) LoadMoreHelper(this) else null
