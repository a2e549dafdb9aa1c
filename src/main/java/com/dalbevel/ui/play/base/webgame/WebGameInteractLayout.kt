/*
 * Hosts the web game. It loads the item's page in a WebView and guards the load with a 15 s
 * timeout. On success it starts the HUD countdown; on error or timeout it shows a retry panel.
 * show must run before finish, because finish calls suppress on the helper that show stores, and
 * timeStatsUtils must be assigned before show. The active and released flags gate every callback,
 * so late WebView or handler events after finish or release do nothing. finish hides everything
 * and then notifies the game-end listener and onDismiss.
 */
package com.dalbevel.ui.play.base.webgame

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.zenvaro.jd100.R
import com.dalbevel.model.video.WebGameInteractionItem
import app.databinding.WebGameBinding
import app.listen.TimeStatsUtils
import app.util2.ToastUtils
import app.util.Logger
import app.webevent.WebViewCallback

class WebGameInteractLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    interface OnGameEndListener {
        fun onGameEnd()
    }

    private lateinit var binding: WebGameBinding

    /**
     * This runs before the property initializers below it, so initView must not use handler or the
     * flags. It only installs listeners that read them later.
     */
    init {
        initView(context)
    }

    private val handler = Handler(Looper.getMainLooper())
    private var timeoutRunnable: Runnable? = null

    /**
     * Must be assigned before show, which calls reset and resume on it.
     */
    lateinit var timeStatsUtils: TimeStatsUtils
    /**
     * Set true once the page has loaded and the game is shown. onLoadTimeout then ignores a late
     * timeout.
     */
    private var countdownFinished = false
    private var active = false
    private var released = false

    var onDismiss: (() -> Unit)? = null
    var webGameListener: OnGameEndListener? = null

    private lateinit var helper: WebGameInteractHelper
    private var currentItem: WebGameInteractionItem? = null

    private fun initView(context: Context) {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.view_hd_web_game_interact,
            this,
            true
        )
        binding.webView.logTag = "WebGame"
        binding.webView.jsTimeoutOverride = false
        binding.webView.settings.mediaPlaybackRequiresUserGesture = false
        // Consumes long presses so the WebView's own long-press handling does not run.
        binding.webView.setOnLongClickListener { true }

        binding.webView.loadListener = object : WebViewCallback {
            override fun onPageLoaded() {
                if (released || !active) return
                showGame()
            }

            override fun onReceivedError(errorCode: Int, description: String?) {
                if (released || !active) return
                showRetry()
            }
        }
        binding.rootLayout.setRetryListener {
            if (released || !active) return@setRetryListener
            loadGameUrl()
        }
        // Tapping exit ends the game without the toast; only a natural countdown end shows it.
        binding.hudView.onExit = { finish(false) }
        binding.hudView.onCountdownFinished = { finish(true) }
    }

    fun show(item: WebGameInteractionItem, helper: WebGameInteractHelper) {
        // A second show while a game is running is ignored, so Active results arriving during play
        // are dropped.
        if (released || active) return
        currentItem = item
        this.helper = helper
        active = true
        countdownFinished = false
        // Hides the retry panel and any HUD from a previous game until the new page reports
        // loaded.
        binding.rootLayout.visibility = View.GONE
        binding.hudView.stop()
        timeStatsUtils.reset()
        timeStatsUtils.resume()
        // An empty URL falls back to the blank page, so a page is still loaded and the normal load
        // or timeout path decides what happens next.
        val url = item.gameUrl.takeIf { it.isNotEmpty() } ?: BLANK_PAGE_URL
        scheduleTimeout()
        Logger.d("WebGame load url=$url")
        binding.webView.loadUrl(url)
        // Keeps the HUD above the WebView in drawing and touch order.
        bringChildToFront(binding.hudView)
    }

    fun isShowing(): Boolean = active && !released

    fun onPause() {
        if (!active || released) return
        timeStatsUtils.pause()
        binding.hudView.pause()
    }

    fun onResume() {
        if (!active || released) return
        timeStatsUtils.resume()
        binding.hudView.resume()
    }

    fun finish(noticed: Boolean) {
        // Repeated calls, such as an exit tap racing the countdown end, are ignored.
        if (released || !active) return
        if (noticed) {
            ToastUtils.show("游戏结束")
        }
        active = false
        countdownFinished = false
        cancelTimeout()
        binding.hudView.stop()
        binding.rootLayout.visibility = View.GONE
        timeStatsUtils.pause()
        // Marks the item as shown so the helper does not offer it again while it stays
        // interactable.
        helper.suppress()
        webGameListener?.onGameEnd()
        onDismiss?.invoke()
    }

    fun release() {
        if (released) return
        released = true
        active = false
        cancelTimeout()
        binding.hudView.stop()
        webGameListener = null
        onDismiss = null
        // Clears the load listener before destroying the WebView; the listener's callbacks also
        // check released.
        binding.webView.loadListener = null
        binding.webView.destroy()
    }

    private fun loadGameUrl() {
        // Prepares a retry: hides the panel, restarts the 15 s timeout and reloads the current
        // item's URL.
        countdownFinished = false
        binding.rootLayout.visibility = View.GONE
        scheduleTimeout()
        val url = currentItem?.gameUrl?.takeIf { it.isNotEmpty() } ?: BLANK_PAGE_URL
        binding.webView.loadUrl(url)
    }

    private fun showRetry() {
        if (!active) return
        cancelTimeout()
        countdownFinished = false
        // The countdown stops while the retry panel is up. The next successful load restarts it
        // from the full duration.
        binding.hudView.stop()
        binding.rootLayout.visibility = View.VISIBLE
        binding.rootLayout.reset()
        bringChildToFront(binding.hudView)
    }

    private fun showGame() {
        if (!active) return
        countdownFinished = true
        cancelTimeout()
        binding.rootLayout.visibility = View.GONE
        val duration = currentItem?.duration ?: 0
        // With a zero or missing duration no countdown is started, so the game ends only through
        // finish or release.
        if (duration > 0) {
            binding.hudView.start(duration)
        }
        bringChildToFront(binding.hudView)
    }

    private fun scheduleTimeout() {
        // Keeps at most one timeout pending at a time.
        cancelTimeout()
        timeoutRunnable = Runnable {
            onLoadTimeout()
        }
        handler.postDelayed(timeoutRunnable!!, TIMEOUT_MS)
    }

    private fun cancelTimeout() {
        timeoutRunnable?.let { handler.removeCallbacks(it) }
        timeoutRunnable = null
    }

    // The page did not finish loading in time: offer a retry.
    private fun onLoadTimeout() {
        // Does nothing if the page has already loaded or the game has already ended.
        if (countdownFinished || !active) return
        showRetry()
    }

    companion object {
        private const val TIMEOUT_MS = 15_000L
        private const val BLANK_PAGE_URL = "https://webgame.example/hd/blankpage"
    }
}
