/*
 * Lets callers change a Parcelable in place and then save it. If the block throws, the save is
 * skipped, and any exception is printed and dropped.
 */
package elverel

import android.os.Parcelable

class SaveableHolder<T: Parcelable>(
    private var value: T,
    private val onSave: () -> Unit
) {
    fun update(block: (T) -> Unit) {
        try {
            block(value)
            onSave()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
