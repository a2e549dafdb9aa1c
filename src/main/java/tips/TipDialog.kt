/*
 * Builder stores texts, colours and listeners; create() builds the whole view tree in code from
 * them and returns a new dialog each time. The title, the message and each button are added only
 * when their text is non-null, so a dialog can show zero, one or two buttons. Colours are kept as
 * two-element arrays, normal at index 0 and pressed at index 1, which pressedFill turns into state
 * lists.
 */
package tips

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.Gravity
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView

/**
 * A tip dialog: a title, a message and two buttons side by side. The negative button is filled
 * with one colour (another while pressed), the positive one with a left-to-right gradient (other
 * colours while pressed). Either button dismisses the dialog after its listener runs.
 */
class TipDialog private constructor(context: Context) : Dialog(context) {

    /**
     * Every setter returns the builder through apply so calls chain; nothing is built before
     * create().
     */
    class Builder(private val context: Context) {
        private var cancelable = true
        private var title: CharSequence? = null
        private var message: CharSequence? = null
        private var messageCentered = false
        private var negativeText: CharSequence? = null
        private var negativeTextColor: Int? = null
        private var negativeListener: ((DialogInterface, Int) -> Unit)? = null
        /**
         * Index 0 is the normal fill and index 1 the pressed fill, both used with the same corner
         * radius.
         */
        private var negativeColors = intArrayOf(0xFFE8F4FF.toInt(), 0xFFD0E8FF.toInt())
        private var positiveText: CharSequence? = null
        private var positiveListener: ((DialogInterface, Int) -> Unit)? = null
        /**
         * Start and end are paired by index: the normal gradient runs positiveStart[0] to
         * positiveEnd[0], the pressed one positiveStart[1] to positiveEnd[1]. The default pressed
         * colours are the same hues with a lower alpha.
         */
        private var positiveStart = intArrayOf(0xFF0B9BFB.toInt(), 0xCC0B9BFB.toInt())
        private var positiveEnd = intArrayOf(0xFF19B4FE.toInt(), 0xCC19B4FE.toInt())

        fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

        fun setTitle(title: CharSequence?) = apply { this.title = title }

        fun setMessage(message: CharSequence?) = apply { this.message = message }

        fun setMessageCentered(centered: Boolean) = apply { this.messageCentered = centered }

        /** The negative button's fill: [normal] and, while pressed, [pressed]. */
        fun setNegativeButtonBackground(normal: Int, pressed: Int) =
            apply { negativeColors = intArrayOf(normal, pressed) }

        /**
         * A null textColor leaves the text view's default colour, since button() only sets a
         * colour when one is given; the positive button always gets white text.
         */
        fun setNegativeButton(
            text: CharSequence?,
            textColor: Int? = null,
            listener: ((DialogInterface, Int) -> Unit)?
        ) = apply {
            negativeText = text
            negativeTextColor = textColor
            negativeListener = listener
        }

        /** The positive gradient's start colour: [normal] and, while pressed, [pressed]. */
        fun setPositiveGradientStart(normal: Int, pressed: Int) =
            apply { positiveStart = intArrayOf(normal, pressed) }

        /** The positive gradient's end colour: [normal] and, while pressed, [pressed]. */
        fun setPositiveGradientEnd(normal: Int, pressed: Int) =
            apply { positiveEnd = intArrayOf(normal, pressed) }

        fun setPositiveButton(text: CharSequence?, listener: ((DialogInterface, Int) -> Unit)?) = apply {
            positiveText = text
            positiveListener = listener
        }

        fun create(): TipDialog {
            val dialog = TipDialog(context)
            // Sizes are given in dp and multiplied by density. For example, at density 3 the
            // padding of 20 becomes 60 px, the radius of 22 becomes 66 px and the button height of
            // 44 becomes 132 px.
            val density = context.resources.displayMetrics.density
            val padding = (20 * density).toInt()
            val radius = 22 * density
            val column = LinearLayout(context)
            column.orientation = LinearLayout.VERTICAL
            column.setPadding(padding, padding, padding, padding)
            column.background = GradientDrawable().apply {
                setColor(Color.WHITE)
                cornerRadius = 12 * density
            }
            // When title is null no view is added, so the message or the button row moves to the
            // top of the column.
            title?.let {
                column.addView(AppCompatTextView(context).apply {
                    text = it
                    gravity = Gravity.CENTER
                    textSize = 17f
                })
            }
            message?.let {
                column.addView(AppCompatTextView(context).apply {
                    text = it
                    gravity = if (messageCentered) Gravity.CENTER else Gravity.START
                    // Half the padding above and the full padding below separate the message from
                    // the title and from the buttons.
                    setPadding(0, padding / 2, 0, padding)
                })
            }
            val row = LinearLayout(context)
            row.orientation = LinearLayout.HORIZONTAL
            // The negative button is added first, so it sits at the row's start side and the
            // positive one after it.
            negativeText?.let {
                // Normal and pressed states each get their own GradientDrawable, because one
                // drawable cannot hold two colours for two states.
                row.addView(button(it, pressedFill(
                    GradientDrawable().apply { setColor(negativeColors[0]); cornerRadius = radius },
                    GradientDrawable().apply { setColor(negativeColors[1]); cornerRadius = radius }
                ), negativeTextColor, dialog, DialogInterface.BUTTON_NEGATIVE, negativeListener))
            }
            positiveText?.let {
                row.addView(button(it, pressedFill(
                    gradient(positiveStart[0], positiveEnd[0], radius),
                    gradient(positiveStart[1], positiveEnd[1], radius)
                ), Color.WHITE, dialog, DialogInterface.BUTTON_POSITIVE, positiveListener))
            }
            column.addView(row)
            dialog.setContentView(column)
            // When false, the dialog can only close through a button.
            dialog.setCancelable(cancelable)
            return dialog
        }

        private fun gradient(start: Int, end: Int, radius: Float) = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(start, end)
        ).apply { cornerRadius = radius }

        /**
         * A StateListDrawable uses the first entry whose states match. The empty set matches every
         * state, so it must be added after the pressed entry, or the pressed fill would never
         * show.
         */
        private fun pressedFill(normal: GradientDrawable, pressed: GradientDrawable) =
            StateListDrawable().apply {
                addState(intArrayOf(android.R.attr.state_pressed), pressed)
                addState(intArrayOf(), normal)
            }

        /**
         * Width 0 with weight 1 shares the row equally. Two buttons each get half the width minus
         * their 6 dp margins; a single button fills the row.
         */
        private fun button(
            text: CharSequence,
            fill: StateListDrawable,
            textColor: Int?,
            dialog: TipDialog,
            which: Int,
            listener: ((DialogInterface, Int) -> Unit)?
        ): AppCompatTextView {
            val density = context.resources.displayMetrics.density
            return AppCompatTextView(context).apply {
                this.text = text
                gravity = Gravity.CENTER
                background = fill
                textColor?.let { setTextColor(it) }
                layoutParams = LinearLayout.LayoutParams(0, (44 * density).toInt(), 1f).apply {
                    marginStart = (6 * density).toInt()
                    marginEnd = (6 * density).toInt()
                }
                // The listener runs before dismiss, so it still sees a showing dialog. With a null
                // listener the tap only dismisses. `which` is BUTTON_NEGATIVE or BUTTON_POSITIVE.
                setOnClickListener {
                    listener?.invoke(dialog, which)
                    dialog.dismiss()
                }
            }
        }
    }
}
