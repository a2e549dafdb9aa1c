package app.diff

import androidx.recyclerview.widget.DiffUtil
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class AsyncDifferConfig<T : Any>(
	val mainThreadExecutor: Executor?,
	val backgroundThreadExecutor: Executor,
	val diffCallback: DiffUtil.ItemCallback<T>,
) {

	class Builder2<T : Any>(
		private val mDiffCallback: DiffUtil.ItemCallback<T>,
	) {
		/**
		 * Optional [Executor] for delivering callbacks on the main thread.
		 */
		private var mainThreadExecutor: Executor? = null

		/**
		 * Executor for background work, such as calculating DiffResults.
		 *
		 * If not set, a shared pool of two threads is used.
		 */
		private var backgroundThreadExecutor: Executor? = null


		/**
		 * Creates an [AsyncDifferConfig] with the given parameters.
		 *
		 * @return A new AsyncDifferConfig.
		 */
		fun build(): AsyncDifferConfig<T> {
			// Every builder without its own executor shares one two-thread pool, created lazily
			// once.
			if (backgroundThreadExecutor == null) {
				// Guarded so concurrent builds cannot each create a pool.
				synchronized(lock) {
					if (ioThreadExecutor == null) {
						ioThreadExecutor = Executors.newFixedThreadPool(2)
					}
				}
				backgroundThreadExecutor = ioThreadExecutor
			}
			return AsyncDifferConfig(
				mainThreadExecutor, backgroundThreadExecutor!!, mDiffCallback
			)
		}

		companion object {
			private val lock = Any()
			private var ioThreadExecutor: Executor? = null
		}

	}
}
