package com.dalbevel.ui.play.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.util.Logger
import com.zenvaro.webview.JDWebView

/**
 * The player's example layer (this version's place of ui/hdplayer/view/HdExampleLayout): an H5
 * page over the video that walks the learner through a section's examples and talks to the page
 * through JS calls. Only what the players call stands here.
 */
class HdExampleLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val webView = JDWebView(context)
    private var destroyed = false

    /** Run when the page reports that the learner closed the evaluate dialog. */
    var onEvaluateDialogClosed: (() -> Unit)? = null

    init {
        addView(webView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        visibility = View.GONE
    }

    fun isDestroyed(): Boolean = destroyed

    /** Tells the page how many questions the learner may still ask today. */
    fun sendAskTimes(askTimes: Int, refresh: Boolean) {
        if (destroyed) return
        Logger.d("HdExampleLayout: send_ask_times $askTimes $refresh")
        webView.loadUrl("javascript:send_ask_times('$askTimes', $refresh)")
    }

    /** The five-step rating dialog closed: the page goes on, and the listener hears of it. */
    fun notifyEvaluateDialogClosed() {
        if (destroyed) return
        webView.loadUrl("javascript:send_evaluate_close()")
        onEvaluateDialogClosed?.invoke()
    }

    fun destroyView() {
        destroyed = true
        webView.destroy()
    }
}
