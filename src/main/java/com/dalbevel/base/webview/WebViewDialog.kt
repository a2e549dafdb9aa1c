/*
 * Shows a web page in a dialog anchored to the bottom of the screen, with rounded top corners. The
 * Builder creates the dialog at once, and build() must run before the dialog is used, because it
 * fills the lateinit binding. build() sets the layout and the close and retry handlers, then
 * initView attaches a JS interface, a WebViewDelegate and a load listener before loading the URL.
 * Pages reply through the interface, which can close the dialog and pass commands to the callback.
 * Dismissing the dialog destroys the delegate.
 */
package com.dalbevel.base.webview

import android.app.Activity
import android.graphics.Outline
import android.graphics.Path
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.databinding.DataBindingUtil
import app.databinding.ImageWebBinding
import app.dialog4.FullScreenDialog
import com.zenvaro.jd100.R
import com.zenvaro.webview.JsBridge
import com.dalbevel.utils.getDisplayHeight
import com.dalbevel.utils.getDisplayWidth
import com.dalbevel.utils.dpToPx
import app.util2.ClickThrottle
import org.json.JSONObject
import app.webevent.WebViewCallback

class WebViewDialog private constructor(activity: Activity) :
    FullScreenDialog(activity, R.style.DialogTheme_BottomIn) {

    private lateinit var binding: ImageWebBinding

    private var webViewDelegate: WebViewDelegate? = null

    var delegate: WebViewDelegate?
        get() = webViewDelegate
        set(value) {
            webViewDelegate = value
        }


    /**
     * Calls super first, then destroys the delegate. Clearing the delegate afterwards means a
     * second dismiss finds null and does not destroy it twice.
     */
    override fun dismiss() {
        super.dismiss()

        delegate?.destroy()
        delegate = null
    }

    class Builder(
        private val activity: Activity,
        private val url: String,
        private val widthRatio: Float = 0.5f,
        private val jsBridge: JsBridge? = null,
        private val callback: ((Array<Any>) -> Unit)? = null
    ) {
        private val dialog = WebViewDialog(activity)


        fun build(): WebViewDialog {
            val inflater = LayoutInflater.from(activity)
            dialog.binding = DataBindingUtil.inflate(inflater, R.layout.dialog_webview, null, false)
            dialog.binding.stateLayout.apply {
                // With clipToOutline on, the state layout and the web view inside it are clipped
                // to the shape from outlineProvider.
                clipToOutline = true
                outlineProvider = this@Builder.outlineProvider

            }

            // The result is truncated to Int, so a 1080-pixel display width with the default ratio
            // of 0.5 gives 540.
            val width = (getDisplayWidth() * widthRatio).toInt()
            dialog.setContentView(dialog.binding.root, ViewGroup.LayoutParams(getDisplayHeight(), width))

            dialog.window?.attributes?.gravity = Gravity.BOTTOM
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)

            // The close button goes through dismiss, so it also destroys the delegate; the retry
            // action only reloads the current page.
            dialog.binding.imageView.setOnClickListener(this::onCancelClicked)
            dialog.binding.stateLayout.setRetryListener { onRetryClicked() }

            initView()

            return dialog
        }

        private fun onCancelClicked(view: View) {
            dialog.dismiss()
        }

        private fun onRetryClicked() {
            dialog.binding.webView.reload()
        }

        /**
         * Returning true marks the long click as handled, so the WebView's own long-press handling
         * does not run.
         */
        private fun onLongClick(v: View): Boolean {
            return true
        }

        val cornerRadius = 16f.dpToPx().toFloat()

        private val outlineProvider: ViewOutlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    val width = view.width
                    val height = view.height
                    val path = Path()
                    path.reset()
                    // The eight radii are x/y pairs for the top-left, top-right, bottom-right and
                    // bottom-left corners. Only the two top corners get cornerRadius, and the
                    // bottom edge stays square.
                    path.addRoundRect(
                        0f, 0f, width.toFloat(), height.toFloat(),
                        floatArrayOf(
                            cornerRadius,
                            cornerRadius,
                            cornerRadius,
                            cornerRadius,
                            0.0f,
                            0.0f,
                            0.0f,
                            0.0f
                        ),
                        Path.Direction.CW
                    )
                    outline.setConvexPath(path)
                }
            }

        /**
         * This class is inner so it can reach the Builder's dialog, activity and callback. It is
         * only created when no jsBridge was passed to the Builder.
         */
        inner class JsActionBridge(context: Activity) : JsBridge(context) {

            override fun otherAction(action: String?, data: JSONObject?, extra: String?) {
                activity.runOnUiThread {
                    handleAction(action, data)
                }
            }

            /**
             * Unknown actions are ignored, and both command actions dismiss before invoking the
             * callback. A missing inner data object returns early and leaves the dialog open.
             * optString never yields null, so a missing command still closes the dialog, while a
             * missing commands array returns early.
             */
            private fun handleAction(action: String?, data: JSONObject?) {
                when {
                    action == "closeAndCallbackCommand" -> {
                        val subData = data?.optJSONObject("data")
                        val command = subData?.optString("command") ?: return
                        dialog.dismiss()
                        callback?.invoke(arrayOf(command))
                    }
                    action == "closeAndCallbackCommand2" -> {
                        val subData = data?.optJSONObject("data")
                        val commands = subData?.optJSONArray("commands") ?: return
                        dialog.dismiss()

                        // Each element is passed on as opt returns it, so parsed types are kept:
                        // {"commands":["a",1]} yields an array holding "a" and 1.
                        callback?.invoke(Array(commands.length()) { commands.opt(it) })
                    }
                    action == "close" -> {
                        dialog.dismiss()
                    }
                }
            }
        }


        private fun initView() {
            dialog.binding.webView.addJavascriptInterface(jsBridge ?: JsActionBridge(activity), "android")

            dialog.binding.webView.jsTimeoutOverride = true
            dialog.delegate = WebViewDelegate()
                .setContext(activity)
                .setInterceptBack(false)
                .setInterceptOnPause(false)
                .setWebView(dialog.binding.webView)
                .setStateLayout(dialog.binding.stateLayout)
                .setupListeners()

            dialog.delegate?.setOriginUrl(url)
            dialog.delegate?.loadUrl(url)


            dialog.binding.webView.apply {
                isLongClickable = true
                setOnLongClickListener { v ->
                    return@setOnLongClickListener onLongClick(v)
                }
                // A load error and a timeout both show the default error view, whose retry
                // listener reloads the page. A successful JS load shows the content, unless
                // ClickThrottle.isThrottled returns true for this key and 500L, in which case the
                // method returns first.
                loadListener = object : WebViewCallback {
                    override fun onLoadError(code: Int, message: String?) {
                        dialog.binding.stateLayout.createDefaultErrorView()
                    }

                    override fun onTimeout(attempt: Int) {
                        dialog.binding.stateLayout.createDefaultErrorView()
                    }

                    override fun onJsLoadSuccess() {
                        if (ClickThrottle.isThrottled(
                                "com/dalbevel/base/webview/WebViewDialog\$Builder\$initView\$2onJsLoadSuccess()V",
                                500L
                            )
                        ) return
                        dialog.binding.stateLayout.showContent()
                    }
                }
            }
        }
    }
}
