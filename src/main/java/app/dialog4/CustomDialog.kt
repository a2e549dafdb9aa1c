/*
 * Builds a full-screen styled message dialog through a fluent builder. Builder2 collects texts,
 * sizes, colors, typefaces, button heights and listeners: model values go into one DialogViewModel
 * and view settings into its own fields. create() inflates the data-bound layout, applies the view
 * settings, binds the model and registers the builder as the click listener. Clicks come back to
 * onClick, which calls the matching listener, reports the checkbox state and may dismiss. View
 * settings are read once in create(), so they must be set before it, while listeners and
 * autoDismiss are read at click time.
 */
package app.dialog4

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

import app.ui.item.CardItemBaseBinding
import app.util2.ScreenUtils

import kotlin.math.min

class CustomDialog protected constructor(context: Context, themeResId: Int) :
    FullScreenDialog(context, themeResId) {
    /**
     * Holds the same DialogViewModel instance that create() binds to the layout.
     */
    private var state: DialogViewModel? = null

    class Builder2(private val context: Context) : View.OnClickListener {

        /**
         * One dialog is made when the builder is constructed, and every create() call configures
         * and returns this same instance.
         */
        private val dialog = CustomDialog(context, DialogStyles.THEME_MESSAGE)
        private var cancelable = false
        private var canceledOnTouchOutside = false
        private var autoDismiss = true
        /**
         * Values stored here reach the views through data binding in create(); the other fields
         * are applied to the views directly by create().
         */
        private val dialogState = DialogViewModel()
        /**
         * Each typeface defaults to bold, and create() applies each one to a single view: the
         * title or one of the three buttons.
         */
        private var titleTypeface = Typeface.defaultFromStyle(Typeface.BOLD)
        private var messageTypeface = Typeface.defaultFromStyle(Typeface.BOLD)
        private var positiveTypeface = Typeface.defaultFromStyle(Typeface.BOLD)
        private var negativeTypeface = Typeface.defaultFromStyle(Typeface.BOLD)
        /**
         * Button heights in dp; create() converts them with dpToPx and writes them into each
         * button's LinearLayout params.
         */
        private var neutralHeight = 36
        private var positiveHeight = 36
        private var negativeHeight = 36

        private var positiveListener: DialogInterface.OnClickListener? = null
        private var negativeListener: DialogInterface.OnClickListener? = null
        private var neutralListener: DialogInterface.OnClickListener? = null
        private var cancelListener: DialogInterface.OnCancelListener? = null

        private var customView: View? = null
        private var customLayoutParams: ViewGroup.LayoutParams? = null
        private var gravity = -100
        private var resultCallback: ((Boolean) -> Unit)? = null
        private var iconDrawable: Drawable? = null
        private var iconResId: Int? = null
        /**
         * Pixel width of the dialog: the smaller of dpToPx(360) and the screen width less
         * dpToPx(100). If those come to 1080 and 300 on a 1080-pixel-wide screen, the width is
         * min(1080, 780) = 780.
         */
        private var width = min(ScreenUtils.dpToPx(context, 360f), ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(context, 100f))
        /**
         * A null resource leaves the layout's own background untouched.
         */
        private var backgroundResId: Int? = DialogDefaults.BACKGROUND
        private var messageBold: Boolean? = null
        /**
         * Two dp radii, top then bottom; null means create() adds no outline clipping.
         */
        private var cornerRadii: FloatArray? = null
        private var paddingLeftRight: IntArray? = null

        fun setWidth(width: Int): Builder2 {
            this.width = width
            return this
        }
        /**
         * A string resource, when given, wins over text, and the size defaults to 16 sp. Color,
         * typeface and height change only when non-null, but the listener is always replaced, so
         * passing null removes an earlier one.
         */
        fun setPositiveButton(
            text: CharSequence? = null,
            textResId: Int? = null,
            textSize: Float? = null,
            buttonHeight: Int? = null,
            buttonColor: Int? = null,
            buttonTypeface: Typeface? = null,
            callback: DialogInterface.OnClickListener?
        ): Builder2 {
            dialogState.messageText = textResId?.let { context.getString(it) } ?: text
            dialogState.buttonTextSize = ScreenUtils.spToPx(context, textSize ?: 16f)
            buttonColor?.let { dialogState.buttonTextColor = it }
            buttonTypeface?.let { messageTypeface = it }
            buttonHeight?.let { positiveHeight = it }
            positiveListener = callback
            return this
        }

        /** Form with the height (dp) named; the text size in sp. */
        fun setPositiveButton(
            text: CharSequence?,
            textSizeSp: Float? = null,
            height: Int,
            textColor: Int? = null,
            onClickListener: DialogInterface.OnClickListener?
        ): Builder2 = setPositiveButton(text, null, textSizeSp, height, textColor, null, onClickListener)

        /** Form with the height (dp) named; the text size in sp. */
        fun setNegativeButton(
            text: CharSequence?,
            textSizeSp: Float? = null,
            height: Int,
            textColor: Int? = null,
            onClickListener: DialogInterface.OnClickListener?
        ): Builder2 = setNegativeButton(text, null, textSizeSp, height, textColor, null, onClickListener)

        /** Form with the height (dp) named; the text size in sp. */
        fun setNeutralButton(
            text: CharSequence?,
            textSizeSp: Float? = null,
            height: Int,
            textColor: Int? = null,
            onClickListener: DialogInterface.OnClickListener?
        ): Builder2 = setNeutralButton(text, null, textSizeSp, height, textColor, null, onClickListener)

        /** Rounds the dialog's corners (dp): top pair and bottom pair. */
        fun setBackgroundCorner(topRadius: Float = 0f, bottomRadius: Float = 0f): Builder2 {
            cornerRadii = floatArrayOf(topRadius, bottomRadius)
            return this
        }

        /** Left and right padding (px) of the content. */
        fun setPaddingLeftRight(paddingLeft: Int, paddingRight: Int): Builder2 {
            paddingLeftRight = intArrayOf(paddingLeft, paddingRight)
            return this
        }

        /**
         * Same rules as the positive form: resource before text, 16 sp by default, null color,
         * typeface or height keep earlier values, and the listener is replaced even by null.
         */
        fun setNegativeButton(
            text: CharSequence? = null,
            textResId: Int? = null,
            textSize: Float? = null,
            buttonHeight: Int? = null,
            buttonColor: Int? = null,
            buttonTypeface: Typeface? = null,
            callback: DialogInterface.OnClickListener? = null
        ): Builder2 {
            dialogState.leadingText = textResId?.let { context.getString(it) } ?: text
            dialogState.secondaryTextSize = ScreenUtils.spToPx(context, textSize ?: 16f)
            buttonColor?.let { dialogState.secondaryTextColor = it }
            buttonTypeface?.let { positiveTypeface = it }
            buttonHeight?.let { negativeHeight = it }
            negativeListener = callback
            return this
        }

        /**
         * Same precedence and defaults as the other two full button forms.
         */
        fun setNeutralButton(
            text: CharSequence? = null,
            textResId: Int? = null,
            textSize: Float? = null,
            buttonHeight: Int? = null,
            buttonColor: Int? = null,
            buttonTypeface: Typeface? = null,
            callback: DialogInterface.OnClickListener? = null
        ): Builder2 {
            dialogState.hintText = textResId?.let { context.getString(it) } ?: text
            dialogState.tertiaryTextSize = ScreenUtils.spToPx(context, textSize ?: 16f)
            buttonColor?.let { dialogState.tertiaryTextColor = it }
            buttonTypeface?.let { negativeTypeface = it }
            buttonHeight?.let { neutralHeight = it }
            neutralListener = callback
            return this
        }

        /**
         * Each non-null argument is copied into two model fields; a null argument leaves both
         * unchanged.
         */
        fun setPaddings(paddingLeft: Int?, paddingRight: Int?): Builder2 {
            paddingLeft?.let {
                dialogState.secondaryBackgroundColor = it
                dialogState.secondaryBorderColor = it
            }
            paddingRight?.let {
                dialogState.secondaryPressedColor = it
                dialogState.secondaryDisabledColor = it
            }
            return this
        }

        fun setMargins(marginLeft: Int?, marginRight: Int?): Builder2 {
            marginLeft?.let {
                dialogState.positiveTextColor = it
                dialogState.negativeTextColor = it
            }
            marginRight?.let {
                dialogState.neutralTextColor = it
                dialogState.positiveBackgroundColor = it
            }
            return this
        }

        /**
         * The first value is always written; the second only when non-null.
         */
        fun setTopPadding(paddingTop: Int, paddingBottom: Int? = null): Builder2 {
            dialogState.secondaryBorderColor = paddingTop
            paddingBottom?.let { dialogState.secondaryDisabledColor = it }
            return this
        }

        fun setBottomPadding(paddingTop: Int, paddingBottom: Int? = null): Builder2 {
            dialogState.secondaryBackgroundColor = paddingTop
            paddingBottom?.let { dialogState.secondaryPressedColor = it }
            return this
        }

        /**
         * Resource text wins over text, and a color resource wins over a raw color, with black
         * when neither is given; the size defaults to 14 sp.
         */
        fun setTitle(
            text: CharSequence? = null,
            textResId: Int? = null,
            textSize: Float? = null,
            textColor: Int? = null,
            @ColorRes textColorResId: Int? = null
        ): Builder2 {
            dialogState.message = textResId?.let { context.getString(it) } ?: text
            dialogState.messageTextSize = ScreenUtils.spToPx(context, textSize ?: 14f)
            dialogState.messageTextColor =
                textColorResId?.let { ContextCompat.getColor(context, it) } ?: textColor ?: Color.BLACK
            return this
        }

        /** The message text; [textSizeSp] in sp, when given. */
        fun setMessage(message: CharSequence?, textSizeSp: Float? = null, textColor: Int? = null): Builder2 {
            dialogState.message = message
            // Unlike setTitle, a null size or color keeps whatever an earlier call set instead of
            // falling back to a default.
            textSizeSp?.let { dialogState.messageTextSize = ScreenUtils.spToPx(context, it) }
            textColor?.let { dialogState.messageTextColor = it }
            return this
        }

        /**
         * The size defaults to 18 sp; the color resource wins over textSize2, then black; typeface
         * changes only when non-null.
         */
        fun setTitleWithTypeface(
            text: CharSequence? = null,
            textResId: Int? = null,
            textSize: Float? = null,
            textSize2: Int? = null,
            @ColorRes textColorResId: Int? = null,
            typeface: Typeface? = null
        ): Builder2 {
            dialogState.title = textResId?.let { context.getString(it) } ?: text
            dialogState.headerMargin = ScreenUtils.spToPx(context, textSize ?: 18f)
            dialogState.messageTextColor =
                textColorResId?.let { ContextCompat.getColor(context, it) } ?: textSize2 ?: Color.BLACK
            typeface?.let { titleTypeface = it }
            return this
        }

        fun setMessageSize(paddingHorizontal: Int, paddingVertical: Int?): Builder2 {
            dialogState.tertiaryBorderColor = paddingHorizontal
            paddingVertical?.let { dialogState.tertiaryDisabledColor = it }
            return this
        }

        fun setMessageLineSpacing(lineSpacing: Int, multiplier: Int?): Builder2 {
            dialogState.tertiaryBackgroundColor = lineSpacing
            multiplier?.let { dialogState.tertiaryPressedColor = it }
            return this
        }

        fun setTextColor(paddingAll: Int): Builder2 {
            dialogState.tertiaryPadding = paddingAll
            return this
        }

        fun setCancelable(cancelable: Boolean): Builder2 {
            this.cancelable = cancelable
            return this
        }

        fun setCanceledOnTouchOutside(canceledOnTouchOutside: Boolean): Builder2 {
            this.canceledOnTouchOutside = canceledOnTouchOutside
            return this
        }

        /**
         * dismissable goes to the model; callback is called from onClick when the cancel id is
         * clicked.
         */
        fun setCancelListener(
            dismissable: Boolean = true,
            callback: DialogInterface.OnCancelListener? = null
        ): Builder2 {
            dialogState.dismissable = dismissable
            cancelListener = callback
            return this
        }

        /**
         * A drawable and a resource may both be stored; create() applies the drawable first and
         * the resource after it, so the resource shows when both are set.
         */
        fun setIcon(
            iconDrawable: Drawable? = null,
            iconResId: Int? = null,
            overlayAlpha: Float = 0f,
            titleTextSize: Float = 0f
        ): Builder2 {
            this.iconDrawable = iconDrawable
            this.iconResId = iconResId
            dialogState.overlayAlpha = overlayAlpha
            dialogState.titleTextSize = titleTextSize
            return this
        }

        /**
         * Read in onClick, so changing it after create() still takes effect.
         */
        fun setAutoDismiss(autoDismiss: Boolean): Builder2 {
            this.autoDismiss = autoDismiss
            return this
        }

        /**
         * Null layout params make create() use WRAP_CONTENT in both directions; a null view makes
         * it empty and hide the container.
         */
        fun setCustomView(view: View?, layoutParams: ViewGroup.LayoutParams?): Builder2 {
            customView = view
            customLayoutParams = layoutParams
            return this
        }

        fun setBackgroundResId(resId: Int?): Builder2 {
            backgroundResId = resId
            return this
        }

        /** Bold or regular message text; unset keeps the layout's style. */
        fun setMessageBold(bold: Boolean): Builder2 {
            messageBold = bold
            return this
        }

        /**
         * Inflates a fresh binding on every call, applies each stored setting to it and sets it as
         * the dialog's content.
         */
        fun create(): CustomDialog {
            val binding = DataBindingUtil.inflate<CardItemBaseBinding>(LayoutInflater.from(
                context), DialogLayouts.CUSTOM_DIALOG, null, false)
            val view = this.customView
            if (view != null) {
                // The default params are written back to the field, so a later create() reuses
                // them.
                val cfg = customLayoutParams ?: ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                customLayoutParams = cfg
                binding.customViewContainer.visibility = View.VISIBLE
                binding.customViewContainer.addView(view, cfg)
            } else {
                // Clears any views left in the container and hides it with GONE, so it takes no
                // space.
                binding.customViewContainer.removeAllViews()
                binding.customViewContainer.visibility = View.GONE
            }

            if (gravity != -100) {
                binding.contentLayout.gravity = gravity
            }
            binding.titleText.typeface = titleTypeface
            messageBold?.let { binding.messageText.typeface = Typeface.defaultFromStyle(if (it) Typeface.BOLD else Typeface.NORMAL) }
            binding.positiveButton.typeface = messageTypeface
            // Each button must sit in a LinearLayout in the layout, or this cast throws
            // ClassCastException; the stored dp height is converted before it is set.
            with(binding.positiveButton) { layoutParams = (layoutParams as LinearLayout.LayoutParams).apply { height = ScreenUtils.dpToPx(this@Builder2.context, positiveHeight.toFloat()) } }
            binding.negativeButton.typeface = positiveTypeface
            with(binding.negativeButton) { layoutParams = (layoutParams as LinearLayout.LayoutParams).apply { height = ScreenUtils.dpToPx(this@Builder2.context, negativeHeight.toFloat()) } }
            binding.neutralButton.typeface = negativeTypeface
            with(binding.neutralButton) { layoutParams = (layoutParams as LinearLayout.LayoutParams).apply { height = ScreenUtils.dpToPx(this@Builder2.context, neutralHeight.toFloat()) } }
            val drawable = iconDrawable
            val resId = iconResId
            if (drawable != null || resId != null) {
                drawable?.let { binding.iconImage.setImageDrawable(it) }
                resId?.let { binding.iconImage.setImageResource(it) }
            }
            // The content gets the computed pixel width and wraps its height.
            dialog.setContentView(binding.root, ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT))
            dialog.setCancelable(cancelable)
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
            binding.setState(dialogState)
            // The dialog keeps the same model instance just bound to the layout.
            dialog.state = dialogState
            backgroundResId?.let { res ->
                binding.backgroundView.post {
                    binding.backgroundView.setBackgroundResource(res)
                }
            }
            paddingLeftRight?.let { (l, r) ->
                binding.contentLayout.setPadding(l, binding.contentLayout.paddingTop, r, binding.contentLayout.paddingBottom)
            }
            // Path.addRoundRect takes four x/y radius pairs, clockwise from top-left, so the first
            // four values round the top corners and the last four the bottom ones; with top 8 and
            // bottom 0, only the top corners are rounded.
            cornerRadii?.let { (top, bottom) ->
                val t = ScreenUtils.dpToPx(context, top).toFloat()
                val b = ScreenUtils.dpToPx(context, bottom).toFloat()
                // The outline is built from the view's size at the time it is requested, not at
                // create() time.
                binding.root.outlineProvider = object : android.view.ViewOutlineProvider() {
                    override fun getOutline(v: View, outline: android.graphics.Outline) {
                        val path = android.graphics.Path()
                        path.addRoundRect(0f, 0f, v.width.toFloat(), v.height.toFloat(),
                            floatArrayOf(t, t, t, t, b, b, b, b), android.graphics.Path.Direction.CW)
                        outline.setPath(path)
                    }
                }
                // Without clipToOutline the outline would only shape the shadow, not clip the
                // drawn content.
                binding.root.clipToOutline = true
            }
            // Clicks from the bound views are routed to onClick below.
            binding.setClickListener(this)
            return dialog
        }

        /**
         * Dispatches by view id. Each of the four button ids runs its own listener, then passes
         * the checkbox state (false if never toggled) to resultCallback when one is set, then
         * dismisses if autoDismiss is on. The check box and its label only flip the state, with
         * null becoming true.
         */
        override fun onClick(view: View?) {
            val buttonId = view?.id
            if (buttonId == ButtonIds.POSITIVE) {
                positiveListener?.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
                resultCallback?.invoke(dialogState.checkedState ?: false)
                if (autoDismiss) dialog.dismiss()
            } else if (buttonId == ButtonIds.NEGATIVE) {
                negativeListener?.onClick(dialog, DialogInterface.BUTTON_NEGATIVE)
                resultCallback?.invoke(dialogState.checkedState ?: false)
                if (autoDismiss) dialog.dismiss()
            } else if (buttonId == ButtonIds.NEUTRAL) {
                neutralListener?.onClick(dialog, DialogInterface.BUTTON_NEUTRAL)
                resultCallback?.invoke(dialogState.checkedState ?: false)
                if (autoDismiss) dialog.dismiss()
            } else if (buttonId == ButtonIds.CANCEL) {
                cancelListener?.onCancel(dialog)
                resultCallback?.invoke(dialogState.checkedState ?: false)
                if (autoDismiss) dialog.dismiss()
            } else if (buttonId == ButtonIds.CHECK_BOX || buttonId == ButtonIds.CHECK_LABEL) {
                dialogState.checkedState = !(dialogState.checkedState ?: false)
            }
        }
    }
}
