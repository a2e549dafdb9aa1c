/*
 * Shows a full-screen, bottom-in dialog that hosts a course-activation web page and passes the
 * page's outcome back to native code. ActiveCourseController owns the dialog. Its show() inflates
 * the layout, makes dismissal destroy the WebView, and then loads the URL behind a loading state.
 * The page calls back through a JS bridge, and each of its actions closes the dialog and may
 * report whether another term was activated.
 */
package app.activecourse

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingUtil
import app.databinding.WebPageBinding7 as DialogCourseinfoActiveBinding
import app.dialog4.FullScreenDialog
import app.webevent.WebViewCallback
import com.zenvaro.jd100.R
import com.zenvaro.webview.JDWebView
import com.zenvaro.webview.JsBridge
import org.json.JSONObject

class ActiveCourseDialog private constructor(
    context: Context
) : FullScreenDialog(context, R.style.DialogTheme_BottomIn) {

    /**
     * Returns true in every case, so FullScreenDialog always treats this dialog as full screen.
     */
    override fun isFullScreen(): Boolean {
        return true
    }


    /**
     * The constructor is private, so this controller is the only way to build the dialog. The
     * context must be an Activity because bindWebView casts it. onActivated receives true for
     * activeOtherTerm and false for activeCourseSuccess.
     */
    class ActiveCourseController(
        private val context: Context,
        private val url: String,
        val onActivated: (isOtherTerm: Boolean) -> Unit
    ) {

        private val dialog = ActiveCourseDialog(context)

        /**
         * Assigned only in show(), so dismiss() and the bridge depend on show() having run first.
         */
        private lateinit var binding: DialogCourseinfoActiveBinding

        fun show(): ActiveCourseDialog {
            binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.dialog_courseinfo_active,
                null,
                false
            )
            dialog.setContentView(binding.root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            dialog.setCancelable(true)
            // Back press cancels the dialog but a tap outside does not; in both cases the dismiss
            // listener frees the WebView.
            dialog.setCanceledOnTouchOutside(false)
            dialog.setOnDismissListener {
                binding.webView.destroy()
            }
            bindWebView()
            return dialog
        }


        private fun dismiss() {
            binding.webView.destroy()
            dialog.dismiss()
        }


        private fun bindWebView() {
            // The loading state stays until onLoadFinished switches to content. Its background is
            // cleared and its text turned white so the overlay sits over the transparent WebView.
            binding.stateLayout.showLoading()
            (binding.stateLayout
                .findViewById<View>(R.id.loading_img).parent as ViewGroup)
                .setBackgroundColor(Color.TRANSPARENT)
            binding.stateLayout.findViewById<AppCompatTextView>(R.id.loading_text)
                .setTextColor(Color.WHITE)

            binding.webView.apply {
                // Exposes the bridge to page scripts under the name android; the cast throws
                // ClassCastException if the controller was given a non-Activity context.
                addJavascriptInterface(
                    ActiveCourseJsBridge(this, this@ActiveCourseController.context as Activity),
                    "android"
                )
                jsTimeoutOverride = true
                setBackgroundColor(Color.TRANSPARENT)
                loadUrl(this@ActiveCourseController.url)
            }
            // Only the finish event is handled, so a page that never finishes leaves the loading
            // state showing.
            binding.webView.loadListener = object : WebViewCallback {

                override fun onLoadFinished() {
                    binding.stateLayout.showContent()
                }
            }
        }

        inner class ActiveCourseJsBridge(
            webView: JDWebView,
            private val activity: Activity
        ) : JsBridge(webView, activity) {
            override fun otherAction(action: String?, params: JSONObject?, callbackId: String?) {
                // Dialog and view calls are posted to the UI thread; a null or unknown action does
                // nothing.
                activity.runOnUiThread {
                    when (action) {
                        "activeCourseClose" -> {
                            dismiss()
                        }
                        "activeCourseSuccess" -> {
                            // The dialog is dismissed before onActivated runs, so the callback
                            // sees it already closed.
                            dismiss()
                            onActivated(false)
                        }
                        "activeOtherTerm" -> {
                            dismiss()
                            onActivated(true)
                        }
                    }
                }
            }
        }
    }

}
