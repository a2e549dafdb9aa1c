/*
 * Hosts a store web page with cookies turned on, an intercept for tel: links and a JavaScript
 * interface named "Android"; page messages with the action "product" pass their JSON to the
 * activity's LiveStoreViewModel. Full-screen video from the page goes through customViewListener,
 * which lays the view over the decor view, saves the system UI flags, hides system bars and turns
 * the screen to landscape. exitFullScreen undoes each of these steps and sets portrait.
 * mCustomView, customViewCallback and savedUiVisibility are shared by show, hide, exitFullScreen
 * and onBackPressed. Destroying the screen posts refresh events for the course lists.
 */
package com.dalbevel.ui.coursefree.horizontal_course_info.store

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.view.View
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import com.jeremyliao.liveeventbus.LiveEventBus
import app.webevent.CustomViewListener
import androidx.lifecycle.ViewModelProvider
import org.json.JSONException
import org.json.JSONObject
import app.util.Logger as LogUtils

class LiveStoreCommonActivity : StoreCommonActivity() {

    companion object {
        /**
         * When resultLauncher is given, the screen is started through it so the caller can receive
         * a result; otherwise it starts with plain startActivity.
         */
        fun start(
            context: Context, url: String, title: String = "",
            immersiveState: Int = -1000,
            resultLauncher: ActivityResultLauncher<Intent>? = null
        ) {
            val intent = Intent(context, LiveStoreCommonActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("title", title)
            intent.putExtra("immersiveState", immersiveState)
            if (resultLauncher != null) {
                resultLauncher.launch(intent)
            } else {
                context.startActivity(intent)
            }
        }
    }

    inner class JsInterface {

        /**
         * Called from page script, which does not run on the UI thread. A null params returns
         * without doing anything, and malformed JSON is caught and printed. A missing "action"
         * reads as an empty string and matches no action.
         */
        @JavascriptInterface
        fun gxtAndroidFn(params: String?) {
            LogUtils.log(params)
            try {
                val jsonObject = params?.let { JSONObject(it) } ?: return
                val action = jsonObject.optString("action")
                runOnUiThread {
                    handleProduct(action, this@LiveStoreCommonActivity, jsonObject)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        private fun handleProduct(action: String?, activity: LiveStoreCommonActivity, jsonObject: JSONObject?) {
            // ViewModelProvider(activity) returns the same LiveStoreViewModel instance for this
            // activity on every call.
            when (action) {
                "product" -> ViewModelProvider(activity)[LiveStoreViewModel::class.java].setProduct(jsonObject)
            }
        }
    }

    var mCustomView: View? = null
    var customViewCallback: WebChromeClient.CustomViewCallback? = null
    var savedUiVisibility = 0

    private var customViewListener = object : CustomViewListener {
        override fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
            // If a custom view is already showing, a second request hides the first view and
            // reports the new one as hidden, rather than stacking a second view.
            if (mCustomView != null) {
                onHideCustomView()
                callback.onCustomViewHidden()
                return
            }
            mCustomView = view

            //白色的背景
            mCustomView?.setBackgroundColor(Color.WHITE)
            customViewCallback = callback
            (window.decorView as FrameLayout).addView(mCustomView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            // Saved before enterImmersiveMode overwrites the flags, so that exitFullScreen can
            // restore them.
            savedUiVisibility =
                window.decorView.systemUiVisibility
            //设置全屏flag....
            enterImmersiveMode()
            requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            super.onShowCustomView(view, callback)
        }

        override fun onHideCustomView() {
            exitFullScreen()
            super.onHideCustomView()
        }
    }

    //进入沉浸式....
    fun enterImmersiveMode() {
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE)
    }

    /**
     * Cookies, the web client, the full-screen listener and the JS interface are set up before
     * super.init() runs. Immersive mode is turned on after it.
     */
    override fun init() {
        val cookiemanager = CookieManager.getInstance()
        //启用 cookie
        cookiemanager.setAcceptCookie(true)
        cookiemanager.setAcceptThirdPartyCookies(binding.webView, true)
        binding.webView.run {
            requestFocus()
            this.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            this.settings.let {
                it.blockNetworkImage = false
            }
            this.userWebViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // Clears image blocking again on every page finish, in addition to the setting
                    // made above.
                    binding.webView.settings.blockNetworkImage = false
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?

                ): Boolean {
                    val url = request!!.url.toString()
                    // Any URL that contains "tel:" is given to the system to open, and returning
                    // true stops the WebView from loading it. The request!! throws if the request
                    // is null.
                    if (url.contains("tel:")) {
                        val intent =
                            Intent(Intent.ACTION_VIEW, request.url)
                        startActivity(intent)
                        return true
                    }
                    return super.shouldOverrideUrlLoading(view, request)
                }
            }
            fullscreenListener = customViewListener
            addJavascriptInterface(JsInterface(), "Android")

        }
        super.init()

        enterImmersiveMode()
    }

    /**
     * Reverses onShowCustomView. Clearing customViewCallback here makes the next Back press go to
     * normal handling.
     */
    private fun exitFullScreen() {
        (window.decorView as FrameLayout).removeView(mCustomView)
        mCustomView = null
        window.decorView.systemUiVisibility = savedUiVisibility
        requestedOrientation =
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        customViewCallback?.onCustomViewHidden()
        customViewCallback = null
    }

    override fun onBackPressed() {
        // A non-null callback means full-screen video is showing, so Back leaves full screen
        // before any normal back handling.
        if (customViewCallback == null) {
            super.onBackPressed()
        } else {
            exitFullScreen()
        }
    }

    override fun onDestroy() {
        // Asks listeners of both course lists to refresh once this screen closes.
        LiveEventBus.get<Any>("refresh_course_list").post(true)
        LiveEventBus.get<Any>("refresh_course_plan_list").post(true)
        super.onDestroy()
        // The WebView is destroyed after super.onDestroy().
        binding.webView.destroy()
    }

    override fun onPause() {
        super.onPause()
        // Keeps the WebView's pause and resume in step with the activity.
        binding.webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
    }
}
