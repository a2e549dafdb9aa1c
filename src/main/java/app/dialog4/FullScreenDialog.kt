/*
 * Extends Dialog with optional immersive full-screen display and ties the dialog's lifetime to the
 * host activity. show() does nothing once the host Activity is finishing or destroyed. Otherwise
 * it installs any stored show and dismiss listeners, may hide the system bars, and registers a
 * lifecycle observer that forwards resume and pause to overridable hooks and dismisses on destroy.
 * dismiss() runs onPause and removes that observer. The listener setters are overridden to only
 * store the listener until show() or showInActivity() passes it on. Two flags steer full screen:
 * fullScreen drives window setup in onCreate and on focus gain, and fullScreenState drives
 * system-bar hiding in show().
 */
package app.dialog4

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface.OnDismissListener
import android.content.DialogInterface.OnShowListener
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.dialog.DialogLauncher
import app.dialog.DialogOptions

open class FullScreenDialog : Dialog {


	/**
	 * It is stored only; showInActivity() alone reads it and passes it to DialogOptions, so it has
	 * no effect on a plain show() or on the theme given to the constructor.
	 */
	private var theme: Int = 0
	/**
	 * Like theme, it reaches the dialog only through DialogOptions in showInActivity();
	 * Dialog.setCanceledOnTouchOutside is never called with it here.
	 */
	private var canceledOnTouchOutside: Boolean = false
	/**
	 * These hold the listeners captured by the overridden setters until show() or showInActivity()
	 * hands them on.
	 */
	private var dismissListener: OnDismissListener? = null
	private var showListener: OnShowListener? = null
	/**
	 * null defers to the companion flag fullScreenOnShow in show(), while true or false overrides
	 * it.
	 */
	open var fullScreenState: Boolean? = null


	/**
	 * show() and showInActivity() cast this to Activity, so a non-Activity context makes them
	 * throw ClassCastException.
	 */
	private lateinit var hostContext: Context
	private var lifecycleObserver: LifecycleEventObserver? = null

	// 构造：完全透传，保证 Dialog 原生行为
	constructor(context: Context) : super(context) {
		hostContext = context
	}

	constructor(context: Context, themeResId: Int) : super(context, themeResId) {
		hostContext = context
	}

	private fun hideSystemUi() {
		window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
				View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
				View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
				View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
				View.SYSTEM_UI_FLAG_FULLSCREEN or
				View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
	}

	private fun attachLifecycle(context: Context) {
		// This guard makes repeated show() calls register at most one observer per dialog.
		if (lifecycleObserver != null) return
		// Only a ComponentActivity exposes a lifecycle here; with any other Activity, onResume,
		// onPause and destroy-dismissal are never triggered by the host.
		if (context is ComponentActivity) {
			val observer = LifecycleEventObserver { _, event ->
				onLifecycleEvent(event)
			}
			lifecycleObserver = observer
			context.lifecycle.addObserver(observer)
		}
	}

	private fun onLifecycleEvent(event: Lifecycle.Event) {
		when (event) {
			Lifecycle.Event.ON_RESUME -> onResume()
			Lifecycle.Event.ON_PAUSE -> onPause()
			// dismiss() ends by removing this observer, so the dialog stops listening once the
			// host is destroyed.
			Lifecycle.Event.ON_DESTROY -> dismiss()
			else -> Unit
		}
	}

	private fun detachLifecycle(context: Context) {
		if (context is ComponentActivity) {
			lifecycleObserver?.let {
				context.lifecycle.removeObserver(it)
			}
			// The reference is reset only for a ComponentActivity; for any other context it was
			// never set.
			lifecycleObserver = null
		}
	}




	open fun onResume() {

	}

	open fun onPause() {

	}

	fun withDismissListener(listener: OnDismissListener): FullScreenDialog {
		setOnDismissListener(listener)
		return this
	}

	override fun dismiss() {
		super.dismiss()
		// onPause runs on every dismiss, including one triggered by ON_DESTROY. After a lifecycle
		// ON_PAUSE has already called it, it runs a second time here.
		onPause()
		detachLifecycle(hostContext)
	}


	open fun applyFullScreenWindow() {
		window?.apply {
			setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
			setType(WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG)
			decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
					View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
					View.SYSTEM_UI_FLAG_FULLSCREEN or
					View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
			setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
		}
	}
	fun withCanceledOnTouchOutside(canceled:Boolean): FullScreenDialog {
		canceledOnTouchOutside = canceled
		return this

	}

	/**
	 * These bypass the storing overrides and register directly on Dialog, so the listener takes
	 * effect without waiting for show().
	 */
	fun superSetOnDismissListener(listener: OnDismissListener?) {
		super.setOnDismissListener(listener)
	}

	fun superSetOnShowListener(listener: OnShowListener?) {
		super.setOnShowListener(listener)


	}

	/** true hides the system bars when this dialog shows, false keeps them whatever the default. */
	fun toFullScreen(fullScreen: Boolean): FullScreenDialog {
		fullScreenState = fullScreen
		this.fullScreen = fullScreen
		return this
	}

	fun withTheme(themeResId: Int): FullScreenDialog {
		theme = themeResId
		return this
	}

	private var fullScreen = false



	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// isFullScreen() is false unless toFullScreen(true) was called or a subclass opts in.
		if (isFullScreen()) {
			applyFullScreenWindow()
		}

	}

	override fun onWindowFocusChanged(hasFocus: Boolean) {
		super.onWindowFocusChanged(hasFocus)
		// 获得焦点时重新应用全屏设置
		if (hasFocus && isFullScreen()) {
			applyFullScreenWindow()
		}
	}

	open fun isFullScreen(): Boolean = fullScreen



	/**
	 * 在Activity中显示Dialog,并使用DialogLauncher管理
	 * 若宿主不是ComponentActivity，则使用正常的show方法
	 */
	fun showInActivity() {
		// 宿主转为 Activity
		val activity = hostContext as Activity
		// The listeners are moved into the options and cleared, so a later show() on this instance
		// finds them null and does not install them on the Dialog a second time.
		if (activity is ComponentActivity) {
			val options = DialogOptions()
			showListener?.let { options.withShowListener(it) }
			dismissListener?.let { options.withDismissListener(it) }
			showListener=null
			dismissListener=null
			// theme and canceledOnTouchOutside reach the dialog only through these options.
			options.withTheme(theme)
			options.withCanceledOnTouchOutside(canceledOnTouchOutside)
			DialogLauncher.launch(
				owner = activity,
				dialog = this,
				options = options
			)
		} else {
			// 不是 ComponentActivity，直接显示
			show()
		}
	}

	/**
	 * It does not call super, so the listener only takes effect once show() or showInActivity()
	 * passes it on. Setting null after one was installed leaves Dialog's installed listener in
	 * place.
	 */
	override fun setOnDismissListener(listener: OnDismissListener?) {
		dismissListener = listener
	}

	override fun setOnShowListener(listener: OnShowListener?) {
		showListener = listener
	}

	override fun show() {
		val activity = hostContext as Activity
		// Activity 已销毁时禁止显示 Dialog
		if (activity.isFinishing || activity.isDestroyed) return
		// Stored listeners are reinstalled on every show(), so one set between shows replaces the
		// earlier one, while a null stored value leaves Dialog's current listener unchanged.
		showListener?.let { super.setOnShowListener(it) }
		dismissListener?.let { super.setOnDismissListener(it) }
		// 根据标志决定是否在显示时隐藏系统 UI
		var hideUiOnShow =fullScreenState==true
				||( fullScreenOnShow&&(fullScreenState!=false))
		// 显示之前添加不可获取焦点的标志
		if (hideUiOnShow) {
			// When fullScreenState is true, the bars are hidden; when it is false, they never are.
			// When it is null, they are hidden only if fullScreenOnShow is true, and that private
			// flag starts false with no assignment in this class.
			window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
		}
		super.show()
		// 显示后清除不可获取焦点的标志
		if (hideUiOnShow) {
			// Focus is restored only after super.show(), and the immersive flags are then set on
			// the shown window's decor view.
			window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
			hideSystemUi()
		}

		// The observer is registered only after the finishing or destroyed check passed and the
		// dialog was shown.
		attachLifecycle(activity)
	}

	companion object {
		// 是否在显示对话框时隐藏系统状态栏和导航栏（沉浸模式）
		private var fullScreenOnShow: Boolean = false

	}
}
