/*
 * Holds the observable display state of a message dialog for data binding. Each settable property
 * stores the new value, then calls notifyPropertyChanged with its own BindingIds entry, so bound
 * views re-evaluate only the expressions that read that property. Old and new values are never
 * compared, so assigning the same value still raises a notification. Properties with a private
 * setter never notify, and since no code in the class assigns them, they keep their initial
 * values.
 */
package app.dialog4

import android.graphics.Color
import androidx.databinding.BaseObservable

/**用于数据绑定，手动通知变化*/
class DialogViewModel : BaseObservable() {
	var overlayAlpha: Float = 0f
		set(value) {
			// The field is written before the notification so that any listener reading the getter
			// during the callback sees the new value; every notifying setter here follows the same
			// order.
			field = value
			notifyPropertyChanged(BindingIds.OVERLAY_ALPHA)
		}
	/**
	 * Float sizes hold whatever unit the caller writes; MessageDialog.Builder2 writes values it
	 * has already passed through ScreenUtils.spToPx, so they arrive as pixels there.
	 */
	var titleTextSize: Float = 20f
		set(value) {
			field = value
			notifyPropertyChanged(BindingIds.TITLE_TEXT_SIZE)
		}
	var title: CharSequence? = null
		set(value) {
			field = value
			notifyPropertyChanged(BindingIds.TITLE)
		}
	var message: CharSequence? = null
		set(value) {
			field = value
			notifyPropertyChanged(BindingIds.message)
		}
	var headerMargin: Float = 30f
		set(value) {
			field = value
			notifyPropertyChanged(BindingIds.HEADER_MARGIN)
		}

	/**
	 * The hex literal is larger than Int.MAX_VALUE, so Kotlin types it as Long; toInt() keeps the
	 * low 32 bits, giving a negative Int with the same bit pattern. Android colour ints use that
	 * layout.
	 */
	var dividerColor: Int = 0xCC000000.toInt()
		/**
		 * It is read-only from outside and raises no notification, so bindings only ever see the
		 * initial value.
		 */
		private set
	var positiveText: CharSequence? = null
		set(value) {
			field = value
			notifyPropertyChanged(BindingIds.POSITIVE_TEXT)
		}


	var messageTextSize: Float = 20f
		set(value) {
			field = value
			notifyPropertyChanged(BindingIds.MESSAGE_TEXT_SIZE)
		}

	/**
	 * This uses the same Long-to-Int conversion as dividerColor, and so does every other colour
	 * literal here whose top byte is 0x80 or above.
	 */
	var messageTextColor: Int = 0x87000513.toInt()
		set(value) {
			field = value
			notifyPropertyChanged(BindingIds.MESSAGE_TEXT_COLOR)
		}

	var messageText: CharSequence? = null
		set(value) {
			field = value
			notifyPropertyChanged(BindingIds.MESSAGE_TEXT)
		}
	var buttonTextSize: Float = 20f
		set(value) {
			field = value
			notifyPropertyChanged(BindingIds.BUTTON_TEXT_SIZE)
		}
	var buttonTextColor: Int = Color.WHITE
		set(value) {
			field = value
			notifyPropertyChanged(BindingIds.BUTTON_TEXT_COLOR)
		}

	var positiveTextColor: Int = 0xFF0B9BFB.toInt()
		set(value) {
			field = value
			notifyPropertyChanged(BindingIds.POSITIVE_TEXT_COLOR)
		}

	var negativeTextColor: Int = 0xFF086DFF.toInt()
		set(value) {
			field = value
			notifyPropertyChanged(BindingIds.NEGATIVE_TEXT_COLOR)
		}

	var neutralTextColor: Int = 0x990B9BFB.toInt()
		set(value) {
			field = value
			notifyPropertyChanged(BindingIds.NEUTRAL_TEXT_COLOR)
		}

	var positiveBackgroundColor: Int = 0x99086DFF.toInt()
		set(value) {
			field = value
			notifyPropertyChanged(BindingIds.POSITIVE_BACKGROUND_COLOR)
		}

	var buttonRadius: Int = 6
		private set
	var gravity: Int = 0
		private set
	var leadingText: CharSequence? = null
		set(value) {
			field = value
			notifyPropertyChanged(BindingIds.LEADING_TEXT)
		}
	var secondaryTextSize: Float = 20f
		set(value) {
			field = value
			notifyPropertyChanged(BindingIds.SECONDARY_TEXT_SIZE)
		}
	var secondaryTextColor: Int = Color.WHITE
		set(value) {
			field = value
			notifyPropertyChanged(BindingIds.SECONDARY_TEXT_COLOR)
		}
	var secondaryBackgroundColor: Int = 0xFF0B9BFB.toInt()
		set(value) {
			field = value
			notifyPropertyChanged(BindingIds.SECONDARY_BACKGROUND_COLOR)
		}
	var secondaryBorderColor: Int = 0xFF086DFF.toInt()
		set(value) {
			field = value
			notifyPropertyChanged(BindingIds.SECONDARY_BORDER_COLOR)
		}
	var secondaryPressedColor: Int = 0x990B9BFB.toInt()
		set(value) {
			field = value
			notifyPropertyChanged(BindingIds.SECONDARY_PRESSED_COLOR)
		}
	var secondaryDisabledColor: Int = 0x99086DFF.toInt()
		set(value) {
			field = value
			notifyPropertyChanged(BindingIds.SECONDARY_DISABLED_COLOR)
		}
	var secondaryRadius: Int = 6
		private set
	var bottomGravity: Int = 0
		private set
	var hintText: CharSequence? = null
		set(value) {
			field = value
			notifyPropertyChanged(BindingIds.HINT_TEXT)
		}
	var tertiaryTextSize: Float = 20f
		set(value) {
			field = value
			notifyPropertyChanged(BindingIds.TERTIARY_TEXT_SIZE)
		}
	var tertiaryTextColor: Int = Color.WHITE
		set(value) {
			field = value
			notifyPropertyChanged(BindingIds.TERTIARY_TEXT_COLOR)
		}
	var tertiaryBackgroundColor: Int = 0xFF0B9BFB.toInt()
		set(value) {
			field = value
			notifyPropertyChanged(BindingIds.TERTIARY_BACKGROUND_COLOR)
		}
	var tertiaryBorderColor: Int = 0xFF086DFF.toInt()
		set(value) {
			field = value
			notifyPropertyChanged(BindingIds.TERTIARY_BORDER_COLOR)
		}
	var tertiaryPressedColor: Int = 0x990B9BFB.toInt()
		set(value) {
			field = value
			notifyPropertyChanged(BindingIds.TERTIARY_PRESSED_COLOR)
		}
	var tertiaryDisabledColor: Int = 0x99086DFF.toInt()
		set(value) {
			field = value
			notifyPropertyChanged(BindingIds.TERTIARY_DISABLED_COLOR)
		}
	var tertiaryRadius: Int = 6
		private set
	/**
	 * Unlike tertiaryPadding below, it has a private setter and no notification, so it stays at 0.
	 */
	var primaryPadding: Int = 0
		private set
	var tertiaryPadding: Int = 0
		set(value) {
			field = value
			notifyPropertyChanged(BindingIds.TERTIARY_PADDING)
		}

	var dismissable: Boolean = false
		set(value) {
			field = value
			notifyPropertyChanged(BindingIds.DISMISSABLE)
		}

	/**
	 * It has three states: null until the first toggle, then true or false. MessageDialog.Builder2
	 * turns null into true on the first toggle and passes null to its callback as false.
	 */
	var checkedState: Boolean? = null
		set(value) {
			field = value
			notifyPropertyChanged(BindingIds.CHECKED_STATE)
		}

	/**
	 * The label is fixed: it has a private setter, is never reassigned and raises no notification.
	 */
	var checkboxText: CharSequence = "下次不再提示"
		private set
}
