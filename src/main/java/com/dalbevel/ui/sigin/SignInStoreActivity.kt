/*
 * Hosts the points mall web page in a WebView under a header bar, supplying the base web
 * activity's hooks with views from the layout binding. The page calls back through StoreJsBridge
 * to change the header and back behaviour, start a sign-in check, open a login screen, or jump
 * back to the home tab. Sign-in results from the view model are shown as a dialog or toast.
 * Success and two specific error codes are broadcast as "sign_in_success", which this activity
 * also observes, so it can call the page's appSignOut(). The finishOnBack flag is shared between
 * the bridge and onBackPressed.
 */
package com.dalbevel.ui.sigin

import android.content.Intent
import android.view.View
import android.view.ViewStub
import android.webkit.JavascriptInterface
import android.widget.TextView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.jd100.R
import com.zenvaro.webview.CookieHelper
import com.zenvaro.webview.JDWebView
import com.zenvaro.widget.StateHeadLayout
import com.dalbevel.base.webview.BaseWebViewActivity
import com.dalbevel.base.webview.WebViewHeadActivity
import com.dalbevel.ui.me.MeFragmentViewModel
import com.dalbevel.utils.dpToPx
import app.databinding.WebFlagBinding
import ui.signin.SignInDialog
import app.util2.ToastUtils

class SignInStoreActivity : BaseWebViewActivity<WebFlagBinding, MeFragmentViewModel>() {
    /**
     * Written only by clientJumpUrl. True makes back close the activity; false forwards back to
     * the page's appGoBack().
     */
    private var finishOnBack = true
    override fun shouldUseImmersive(): Boolean {
        return true
    }

    override fun init() {
        binding.setFlag(shouldUseImmersive())
    }

    override val titleTextView: TextView get() {
        return binding.headLayout.titleTv
    }

    override val errorViewStub: ViewStub? get() {
        return binding.viewStub.viewStub
    }

    override val webView: JDWebView get() {
        return binding.webView
    }

    override fun getJavascriptBridge(): StoreJsBridge {
        return StoreJsBridge()
    }

    override val stateLayout: StateHeadLayout get() {
        return binding.headLayout
    }

    override fun getViewModelClass(): Class<MeFragmentViewModel> {
        return MeFragmentViewModel::class.java
    }

    override fun getPageUrl(): String {
        return "https://wap.learning.example/pages/Mall/MallIndex/MallIndex?isApp=1"
    }

    override fun getTitleText(): String {
        return "积分商城"
    }

    override fun getLayoutId2(): Int {
        return R.layout.activity_webview_head
    }

    override fun initObserver() {
        viewModel.signIn.observe(this) { result ->
            if (result.isSuccess()) {
                val bean = result.data()
                if (bean != null) {
                    // The dialog is shown only when the success result carries data, but the
                    // success event below is posted either way.
                    SignInDialog.Builder2(this)
                            .build().showSignIn(bean)
                }
                LiveEventBus.get<Boolean>("sign_in_success").post(true)
            } else {
                // These two codes are handled like a success: a message resource is toasted and
                // sign_in_success is still posted. Any other error toasts the server's message.
                if (result.error()?.code == 211002012) {
                    ToastUtils.show(getString(R.string.jifen_exceed_limit))
                    LiveEventBus.get<Boolean>("sign_in_success").post(true)
                } else if (result.error()?.code == 211002001) {
                    ToastUtils.show(getString(R.string.signin_repeat))
                    LiveEventBus.get<Boolean>("sign_in_success").post(true)
                } else ToastUtils.show(result.error()?.msg)
            }

        }
        // This is the same event posted above, so every handled sign-in outcome also runs
        // appSignOut() in the page. A post from elsewhere in the app triggers it too.
        LiveEventBus.get("sign_in_success", Boolean::class.java).observe(this) {
            binding.webView.loadUrl("javascript:appSignOut()")
        }
    }

    override fun initView() {
        super.initView()
        binding.headLayout.addRightImage(applicationContext, R.drawable.ic_help_white, resources.getColor(R.color.svg_black_color), resources.getColor(R.color.svg_press_color), dpToPx(10f), null, dpToPx(12f))
        binding.headLayout.rightImage.setOnClickListener {
            WebViewHeadActivity.start(this, "https://wap.learning.example/pages/Mall/ScoreRules/ScoreRules", "积分规则", true)
        }
    }

    override fun onBackPressed() {
        if (finishOnBack)
            finish()
        else
            binding.webView.loadUrl("javascript:appGoBack()")
    }

    inner class StoreJsBridge : com.zenvaro.webview.JsBridge(this@SignInStoreActivity) {
        @JavascriptInterface
        fun clientJumpUrl(url: String?, isOpenBtn: Boolean) {
            // JavascriptInterface methods are called on a WebView background thread, so view and
            // state changes are posted to the UI thread.
            runOnUiThread {
                // A null url is ignored. Otherwise the url text becomes the header title, and
                // isOpenBtn sets both the help icon's visibility and finishOnBack.
                url?.let {
                    binding.headLayout.rightImage.visibility = if (isOpenBtn) View.VISIBLE else View.GONE
                    binding.headLayout.setTitleText(url)
                    finishOnBack = isOpenBtn
                }
            }
        }

        @JavascriptInterface
        fun signIn() {
            runOnUiThread {
                viewModel.checkSignIn()
            }
        }

        @JavascriptInterface
        fun loseToken() {
            runOnUiThread {
                // When webViewClass is null, losing the token does nothing.
                val clazz = CookieHelper.webViewClass
                clazz?.let {
                    startActivity(Intent(this@SignInStoreActivity, it))
                }
            }
        }

        @JavascriptInterface
        fun goToListen() {
            runOnUiThread {
                // Asks the course lists to refresh and the home navigation to select tab 0, then
                // closes the mall.
                LiveEventBus.get<Boolean>("refresh_course_list").post(true)
                LiveEventBus.get<Boolean>("refresh_course_plan_list").post(true)
                LiveEventBus.get<Int>("home_navigation_tab").post(0)
                finish()
            }
        }
    }
}
