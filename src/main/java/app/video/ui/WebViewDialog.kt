/*
 * Shows a question page in a full-screen web view dialog built by Builder2. Builder2 starts the
 * supplied time stats, inflates the layout and sets up a WebViewDelegate. The dialog then pauses
 * and resumes those stats with its own lifecycle and destroys the delegate on dismiss.
 */
package app.video.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import app.databinding.WebFlagBinding
import app.dialog4.FullScreenDialog
import com.zenvaro.jd100.R
import com.dalbevel.base.webview.WebViewDelegate
import app.listen.TimeStatsUtils

open class WebViewDialog protected constructor(context: Context) :
    FullScreenDialog(context, R.style.DialogTheme_BottomIn) {

    /**
     * Set by Builder2.build before setupWebView and onPause use it, so onPause on an unbuilt
     * dialog would throw.
     */
    private lateinit var binding: WebFlagBinding

    var webViewDelegate: WebViewDelegate? = null

    private var timeStatsUtils: TimeStatsUtils? = null

    /**
     * 铺满屏幕
     */
    override fun isFullScreen() = true

    override fun dismiss() {
        super.dismiss()
        // Destroyed after the dialog is hidden, then nulled so a later dismiss does not destroy it
        // again.
        webViewDelegate?.destroy()
        webViewDelegate = null
    }

    override fun onPause() {
        // Asks the loaded page to run its stopMusic script, then pauses the time stats.
        binding.webView.loadUrl("javascript:stopMusic()")
        timeStatsUtils?.pause()
        super.onPause()
    }

    override fun onResume() {
        timeStatsUtils?.resume()
        super.onResume()
    }

    class Builder2(
        private val context: FragmentActivity,
        private val questionId: String,
        private val forbidPdf:Boolean,
        private val timeStatsUtils: TimeStatsUtils
    ) {

        private val dialog = WebViewDialog(context)

        /**
         * Rebuilt on each read from questionId and forbidPdf, which becomes 1 when true and 0
         * otherwise.
         */
        val url get() = "https://answers.example/client/qaContent/${questionId}?forbidPdf=${if(forbidPdf) "1" else "0"}"

        private fun setupWebView(binding: WebFlagBinding) {
            binding.setFlag(true)
            binding.headLayout.setTitleText("问题详情")
            // Because build turns off cancelling, back presses and outside taps do not close the
            // dialog; this icon dismisses it instead.
            binding.headLayout.leftImage.setOnClickListener {
                dialog.dismiss()
            }
            dialog.webViewDelegate =
                WebViewDelegate().setContext(context).setInterceptBack(false).setInterceptOnPause(false)
                    .setWebView(binding.webView)
                    .setStateLayout(binding.headLayout)
                    .setTitleView(binding.headLayout.titleTv)
                    .setViewStub(binding.viewStub.viewStub)
                    .setupListeners()

            dialog.webViewDelegate?.setOriginUrl(url)
            dialog.webViewDelegate?.loadUrl(url)
            binding.webView.isLongClickable = true
            // Returning true consumes long presses, so the web view gets no default long-press
            // handling.
            binding.webView.setOnLongClickListener(View.OnLongClickListener { true })
        }

        fun build(): WebViewDialog {
            val inflater = LayoutInflater.from(context)
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            // Timing starts when the dialog is built, not when it is shown.
            timeStatsUtils.start()
            dialog.timeStatsUtils = timeStatsUtils
            dialog.binding = DataBindingUtil.inflate(
                inflater,
                R.layout.activity_webview_head,
                null,
                false
            )
            dialog.setContentView(
                dialog.binding.root,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
            setupWebView(dialog.binding)

            return dialog
        }
    }

}
