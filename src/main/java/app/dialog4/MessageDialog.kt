/*
 * Builds a bottom-anchored message dialog from a data-bound layout. Builder2 creates its
 * MessageDialog and a DialogViewModel up front. Its setters write text, sizes and colours into
 * that view model and keep typefaces, heights and listeners in builder fields. create() inflates
 * the layout, applies those fields to the views, sizes and places the window, then binds the view
 * model and the builder itself. Builder2 also handles clicks, routing each button id to its
 * listener, the checkbox-state callback and dismissal.
 */
package app.dialog4

import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.ui.item.MessageDialogBinding
import app.util2.ScreenUtils
import kotlin.math.min

/**自处理数据绑定的对话框
 * */
class MessageDialog protected constructor(context: Context, themeResId: Int) : FullScreenDialog(context, themeResId) {

	/**
	 * This is the same instance as the builder's view model; it is assigned in create() and is
	 * null until then.
	 */
	private var viewModel: DialogViewModel? = null

	/**
	 * Each builder owns exactly one dialog and one view model, both created when the builder is
	 * constructed.
	 */
	class Builder2 (
		private val context: Context,
	) : View.OnClickListener {

		private var backgroundResId: Int? = DialogDefaults.BACKGROUND
		/**
		 * The dialog is created eagerly, so every create() call reconfigures and returns this same
		 * instance, replacing its content view each time.
		 */
		private val dialog = MessageDialog(context, DialogStyles.THEME_ALERT)

		private var customView: View? = null
		private var customLayoutParams: ViewGroup.LayoutParams? = null

		private var positiveListener: DialogInterface.OnClickListener? = null

		private var negativeListener: DialogInterface.OnClickListener? = null

		private var neutralListener: DialogInterface.OnClickListener? = null

		private var cancelListener: DialogInterface.OnCancelListener? = null

		/**
		 * It receives the checkbox state after a button's own listener has run; a null
		 * checkedState is passed as false.
		 */
		private var dismissCallback: ((ifChecked: Boolean) -> Unit)? = null

		/**
		 * Both flags default to false, so the dialog is neither cancelable nor closed by an
		 * outside touch unless the builder changes them.
		 */
		private var cancelable = false

		private var canceledOnTouch = false

		private var iconDrawable: Drawable? = null

		private var iconResId: Int? = null

		/**
		 * These default to the bold default typeface and are applied in create() to K, B, C and D
		 * respectively.
		 */
		private var titleTypeface: Typeface = Typeface.defaultFromStyle(Typeface.BOLD)
		private var messageTypeface: Typeface = Typeface.defaultFromStyle(Typeface.BOLD)
		private var buttonTypeface: Typeface = Typeface.defaultFromStyle(Typeface.BOLD)
		private var footerTypeface: Typeface = Typeface.defaultFromStyle(Typeface.BOLD)

		// 公共属性
		private val viewModel = DialogViewModel()

		private var dismissOnButtonClick = true

		/**
		 * -100 is a sentinel that leaves the layout's own gravity untouched; any other value is
		 * assigned to H.gravity in create().
		 */
		private var gravity = -100


		/**
		 * These are in dp and converted with ScreenUtils.dpToPx in create(): titleHeight goes to
		 * B, messageHeight to C, and buttonHeight to D.
		 */
		private var titleHeight: Int = 36
		private var messageHeight: Int = 36
		private var buttonHeight: Int = 36

		private fun setBackgroundRes(binding: MessageDialogBinding,res:Int){
			with(binding) {
				E.setBackgroundResource(res)
			}

		}
		fun create(): MessageDialog {
			val inflater = LayoutInflater.from(context)
			val binding: MessageDialogBinding = DataBindingUtil.inflate(
				inflater,
				DialogLayouts.MESSAGE_DIALOG, null, false
			)
			with(binding) {
				customView?.let { customView ->
					G.apply {
						// Missing params default to WRAP_CONTENT in both directions. The default
						// is stored in the builder, so later create() calls reuse it.
						if (customLayoutParams == null) {
							customLayoutParams =
								ViewGroup.LayoutParams(
									ViewGroup.LayoutParams.WRAP_CONTENT,
									ViewGroup.LayoutParams.WRAP_CONTENT
								)
						}
						visibility = View.VISIBLE
						(customView.parent as? ViewGroup)?.removeView(customView)
						// A view can have only one parent, so it is first detached from any
						// earlier one; otherwise addView throws IllegalStateException.
						addView(customView, customLayoutParams)
					}
				} ?: run {
					// Without a custom view, the container is emptied and set to GONE, so it takes
					// no space in the layout.
					G.removeAllViews()
					G.visibility = View.GONE
				}

				if (gravity != -100) {
					H.gravity = gravity
				}
				K.typeface = titleTypeface
				B.apply {
					typeface = messageTypeface
					(layoutParams as LinearLayout.LayoutParams).apply {
						// The cast requires the view's parent to be a LinearLayout. Reassigning
						// layoutParams makes the view lay out again with the changed height.
						height = ScreenUtils.dpToPx(this@Builder2.context, titleHeight)
						layoutParams = this
					}
				}
				C.apply {
					typeface = buttonTypeface
					(layoutParams as LinearLayout.LayoutParams).apply {
						height = ScreenUtils.dpToPx(this@Builder2.context, messageHeight)
						layoutParams = this
					}
				}
				D.apply {
					typeface = footerTypeface
					(layoutParams as LinearLayout.LayoutParams).apply {
						height = ScreenUtils.dpToPx(this@Builder2.context, buttonHeight)
						layoutParams = this
					}
				}
				//显示顶部图标
				if (iconDrawable != null || iconResId != null) {
					// When both are set, the resource is applied last and is the one shown.
					iconDrawable?.let {
						L.setImageDrawable(it)
					}
					iconResId?.let {
						L.setImageResource(it)
					}
				}
			}
			val screenWidth = ScreenUtils.screenWidth(context)
			// In landscape the width is capped: if screenWidth is 2400 and the dp conversion of
			// 360 gives 1080, min() picks 1080. In portrait the full screenWidth is used.
			val dialogWidth =
				if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
					min(screenWidth, ScreenUtils.dpToPx(context, 360f))
				} else screenWidth

			// The width is dialogWidth and the height wraps the content; the window gravity set
			// below anchors the dialog to the bottom.
			dialog.setContentView(binding.root, ViewGroup.LayoutParams(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT))
			dialog.window?.let { window ->
				// 显示在底部
				window.setGravity(Gravity.BOTTOM)
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)  // 清除半透明导航栏标志
				// 由窗口绘制系统栏背景
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
				// 导航栏设为白色
				window.navigationBarColor = Color.WHITE
				// 布局延伸到导航栏下方
				window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
			}

			dialog.setCancelable(cancelable)
			dialog.setCanceledOnTouchOutside(canceledOnTouch)
			// Binding happens after the views are configured; binding.builder gives the layout's
			// binding expressions access to this builder and its onClick.
			binding.viewModel = viewModel
			dialog.viewModel = viewModel
			binding.builder = this
			// 布局完成后设置背景
			backgroundResId?.let {
				binding.E.post {
					setBackgroundRes(binding,it)
				}
			}
			return dialog
		}



		/**
		 * listener has no default, so each call replaces the stored positive listener, possibly
		 * with null; size defaults to 16 before spToPx.
		 */
		fun setPositiveButton(
			string: CharSequence? = null, stringRes: Int? = null,
			size: Float? = null,
			dividerHeight: Int? = null,
			color: Int? = null,
			typeface: Typeface? = null,
			listener: DialogInterface.OnClickListener?,
		): Builder2 {
			// stringRes takes precedence over string; with neither, the text becomes null.
			viewModel.messageText = stringRes?.let {
				context.getString(it)
			} ?: string
			viewModel.buttonTextSize = ScreenUtils.spToPx(context, size ?: 16f)
			color?.let {
				viewModel.buttonTextColor = it
			}
			typeface?.let {
				messageTypeface = it
			}
			dividerHeight?.let {
				titleHeight = dividerHeight

			}
			positiveListener = listener
			return this
		}


		fun setCancelable(cancelable: Boolean): Builder2 {
			this.cancelable = cancelable
			return this
		}

		fun setDismissOnButtonClick(dismiss: Boolean): Builder2 {
			dismissOnButtonClick = dismiss
			return this
		}

		fun setCustomView(view: View?, layoutParams: ViewGroup.LayoutParams?): Builder2 {
			customView = view
			customLayoutParams = layoutParams
			return this
		}

		fun setTitle(
			string: CharSequence? = null, stringRes: Int? = null,
			size: Float? = null,
			color: Int? = null,
			@ColorRes colorRes: Int? = null,
			typeface: Typeface? = null,
		): Builder2 {
			// As in setPositiveButton, stringRes wins over string, and with neither the title
			// becomes null.
			viewModel.title = stringRes?.let {
				context.getString(it)
			} ?: string
			viewModel.headerMargin = ScreenUtils.spToPx(context, size ?: 20f)
			// Colour precedence is colorRes, then color, then Color.BLACK.
			viewModel.messageTextColor = colorRes?.let {
				ContextCompat.getColor(context, it)
			} ?: color ?: Color.BLACK
			typeface?.let {
				titleTypeface = it
			}
			return this
		}

		/**
		 * For each of the four actions the order is the action's listener, then dismissCallback,
		 * then dismiss() if dismissOnButtonClick. Listeners therefore run before the dialog is
		 * dismissed.
		 */
		override fun onClick(view: View?) {
			// A null view or any unlisted id matches no branch and does nothing.
			when (view?.id) {
				ButtonIds.POSITIVE -> {
					positiveListener?.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
					dismissCallback?.invoke(viewModel.checkedState == true)
					if (dismissOnButtonClick) {
						dialog.dismiss()
					}
				}

				ButtonIds.NEGATIVE -> {
					negativeListener?.onClick(dialog, DialogInterface.BUTTON_NEGATIVE)
					dismissCallback?.invoke(viewModel.checkedState == true)
					if (dismissOnButtonClick) {
						dialog.dismiss()
					}
				}

				ButtonIds.NEUTRAL -> {
					neutralListener?.onClick(dialog, DialogInterface.BUTTON_NEUTRAL)
					dismissCallback?.invoke(viewModel.checkedState == true)
					if (dismissOnButtonClick) {
						dialog.dismiss()
					}
				}

				// This calls the cancel listener directly rather than Dialog.cancel(), so Dialog's
				// own cancel path is not taken.
				ButtonIds.CANCEL -> {
					cancelListener?.onCancel(dialog)
					dismissCallback?.invoke(viewModel.checkedState == true)
					if (dismissOnButtonClick) {
						dialog.dismiss()
					}
				}

				ButtonIds.CHECKBOX, ButtonIds.CHECKBOX_TEXT -> {
					// The toggle turns null or false into true and true into false; the setter
					// then notifies the binding.
					viewModel.checkedState = viewModel.checkedState != true
				}
			}
		}
	}
}
