/*
 * Applies new lists to a BRVAH adapter, computing diffs off the main thread. submitList bumps a
 * generation counter and settles same-instance, null and empty-adapter cases at once. Otherwise it
 * sends a DiffRunnable to the config's background executor. The result is posted back through the
 * main-thread executor and applied only if no newer submission came in. applyDiff swaps the
 * adapter's data, dispatches the changes through AdapterListUpdateCallback, then informs listeners
 * and runs the caller's runnable.
 */
package app.diff

import com.chad.library.adapter.base.BaseQuickAdapter
import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import com.chad.library.adapter.base.diff.ListChangeListener as ListListener

class AsyncDiffer<T : Any>(
	private val adapter: BaseQuickAdapter<T, *>,
	private val config: AsyncDifferConfig<T>,
) {
	private val listUpdateCallback: ListUpdateCallback = AdapterListUpdateCallback(adapter)

	@Suppress("SpellCheckingInspection")
	private class MainThreadExecutor : Executor {
		private val handler = Handler(Looper.getMainLooper())

		override fun execute(command: Runnable) {
			handler.post(command)
		}
	}

	private val defaultMainThreadExecutor: Executor = MainThreadExecutor()
	/**
	 * Uses the config's executor when it has one; otherwise it posts to the main looper.
	 */
	private var mainThreadExecutor: Executor = config.mainThreadExecutor ?: defaultMainThreadExecutor

	private val listeners = CopyOnWriteArrayList<ListListener<T>>()

	// incrementing generation means any currently-running diffs are discarded when they finish
	private var generation = 0

	private inner class DiffRunnable(
		private val oldList: List<T>,
		private val newList: List<T>,
		private val newGeneration: Int,
		private val runnable: Runnable?,
	) : Runnable {
		override fun run() {
			// The one-argument calculateDiff also detects moved items, which reach onMoved.
			val result = DiffUtil.calculateDiff(DiffCallback())
			mainThreadExecutor.execute(DispatchRunnable(result))
		}

		private inner class DispatchRunnable(
			private val result: DiffUtil.DiffResult,
		) : Runnable {
			override fun run() {
				// Example: lists are submitted as generation 1 and then 2. When the first diff
				// finishes, 1 differs from 2, so its result is dropped and only the second is
				// applied.
				if (generation == newGeneration) {
					applyDiff(newList, result, runnable)
				}
			}
		}

		private inner class DiffCallback : DiffUtil.Callback() {
			override fun getOldListSize(): Int {
				return oldList.size
			}

			override fun getNewListSize(): Int {
				return newList.size
			}

			override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
				val oldItem = oldList[oldItemPosition]
				val newItem = newList[newItemPosition]

				return if (oldItem != null && newItem != null) {
					config.diffCallback.areItemsTheSame(oldItem, newItem)
				} else {
					oldItem == null && newItem == null
				}
				// If both items are null we consider them the same.
			}

			@Suppress("NAME_SHADOWING")
			override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
				val oldItem = oldList[oldItemPosition]
				val newItem = newList[newItemPosition]
				return if (oldItem != null && newItem != null) {
					config.diffCallback.areContentsTheSame(oldItem, newItem)
				} else if (oldItem == null && newItem == null) {
					true
				} else {
					throw AssertionError()
				}
			}

			/**
			 * The payload reaches AdapterListUpdateCallback.onChanged and is passed on to
			 * notifyItemRangeChanged.
			 */
			override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
				val oldItem = oldList[oldItemPosition]
				val newItem = newList[newItemPosition]
				if (oldItem != null && newItem != null) {
					return config.diffCallback.getChangePayload(oldItem, newItem)
				}
				throw AssertionError()
			}
		}
	}

	/**
	 * previousList is read before setData replaces it. Updates are dispatched only after the swap,
	 * so the adapter sees the new data when it rebinds.
	 */
	private fun applyDiff(newList: List<T>, diffResult: DiffUtil.DiffResult, runnable: Runnable?) {
		val previousList = adapter.data
		adapter.setData(newList)
		diffResult.dispatchUpdatesTo(listUpdateCallback)
		notifyListeners(previousList, runnable)
	}

	private fun notifyListeners(previousList: List<T>, runnable: Runnable?) {
		for (listener in listeners) {
			listener.onCurrentListChanged(previousList, adapter.data)
		}
		// The caller's runnable runs after every listener has seen the change.
		runnable?.run()
	}

	fun submitList(newList: List<T>?, runnable: Runnable?) {
		// incrementing generation means any currently-running diffs are discarded when they finish
		val runGeneration = ++generation
		// This checks identity, not equality: resubmitting the same list instance after changing
		// it in place produces no update.
		if (newList === adapter.data) {
			// nothing to do (Note - still had to inc generation, since may have ongoing work)
			runnable?.run()
			return
		}

		val previousList = adapter.data
		if (newList == null) {
			// Example: 5 current items give onRemoved(0, 5), which AdapterListUpdateCallback
			// shifts past the headers.
			val countRemoved = adapter.data.size
			adapter.setData(mutableListOf())
			listUpdateCallback.onRemoved(0, countRemoved)
			notifyListeners(previousList, runnable)
			return
		}

		// There is nothing to compare against, so the whole new list is reported as inserted; for
		// example, 3 items give onInserted(0, 3).
		if (adapter.data.isEmpty()) {
			adapter.setData(newList)
			listUpdateCallback.onInserted(0, newList.size)
			notifyListeners(previousList, runnable)
			return
		}

		// The diff runs against previousList as captured here, and runGeneration ties its result
		// to this call.
		config.backgroundThreadExecutor.execute(
			DiffRunnable(
				previousList, newList, runGeneration, runnable
			)
		)
	}
}

/** Replaces the adapter's list without notifying it; the caller dispatches the changes. */
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")
private fun <T> BaseQuickAdapter<T, *>.setData(list: List<T>) {
	// A list that casts to MutableList becomes the adapter's data as the same instance, which lets
	// the === check in submitList match it later; any other list is copied first.
	data = list as? MutableList<T> ?: list.toMutableList()
}
