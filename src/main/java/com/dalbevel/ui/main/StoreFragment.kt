/*
 * Hosts a store web page whose URL is picked from stored config and keeps the header inset and
 * page scripts in step with the fragment lifecycle. On pause the page gets onHide() and the status
 * bar space is reserved. On resume it gets onShow(), the last visibility the page reported is
 * reapplied, and cartChange() runs on every resume after the first. The JavaScript bridge writes
 * visibility back into pageVisible and can reload the default URL or post refresh events to other
 * screens.
 */
package com.dalbevel.ui.main

import android.view.View
import android.view.ViewStub

import app.base.BaseViewModel
import app.databinding.WebViewBinding6
import app.util2.ScreenUtils

import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.jd100.R
import com.zenvaro.webview.JDWebView
import com.zenvaro.widget.StateConstraintLayout
import com.dalbevel.base.webview.BaseWebViewFragment
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.utils.runJs

class StoreFragment : BaseWebViewFragment<WebViewBinding6, BaseViewModel>() {

    private var pageVisible = true

    override fun initView() {
        // Any post on this key, whatever its Boolean value, reloads the URL that getUrl returns at
        // that moment.
        LiveEventBus.get("refresh_course_store", Boolean::class.java).observe(this) {
            reloadDefaultUrl()
        }
    }

    /**
     * True hides the status bar view and sets a zero margin. False shows that view and pushes
     * content down by the status bar height.
     */
    private fun updateHeadSafeMargin(visible:Boolean,refresh:Boolean? = null) {
        if (visible) {
            binding.statusBar.visibility = View.GONE
            binding.stateLayout.setHeadSafeMargin(0)
        } else {
            val statusHeight = ScreenUtils.getStatusBarHeight(requireContext())
            binding.statusBar.visibility = View.VISIBLE
            binding.stateLayout.setHeadSafeMargin(statusHeight)
        }
    }

    private fun reloadDefaultUrl() {
        val url = getUrl()
        webViewDelegate.loadUrl(url)
    }

    override fun getUrl(): String {
        // Checked in order, and a null isNewStore counts as not true. For example, isNewStore null
        // with areaAgent 1 picks the second URL, while null with areaAgent 2 falls through to the
        // last one.
        return if (DataStoreProperty.commonConfig.isNewStore == true) {
            "https://wap.jd100.com/pages/CustomShop/CustomShop?immersive=1"
        } else if (DataStoreProperty.commonConfig.areaAgent == 1) {
            "https://wap.jd100.com/pages/ShopAggregation/ShopAggregation?immersive=1"
        } else {
            "https://wap.jd100.com/pages/NextGrade/NextGrade?immersive=1"
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_webview_home
    }

    override fun onPause() {
        super.onPause()
        binding.webView.runJs("onHide()")
        updateHeadSafeMargin(false)
    }

    private var isFirstResume = true

    override fun onResume() {
        super.onResume()
        binding.webView.runJs("onShow()")
        updateHeadSafeMargin(pageVisible)
        // The first resume follows the initial load, so cartChange() runs only when the user
        // returns to the fragment.
        if (isFirstResume) {
            isFirstResume = false
        } else {
            binding.webView.runJs("cartChange()")
        }
    }

    override fun getStateLayout(): StateConstraintLayout {
        return binding.stateLayout
    }

    override fun getEmptyViewStub(): ViewStub {
        return binding.holder.viewStub!!
    }

    override fun getWebView(): JDWebView {
        return binding.webView
    }


    override fun setupExtra() {
        // Bound to this fragment's lifecycle, so the web view handles back presses only while the
        // fragment is at least started.
        requireActivity().onBackPressedDispatcher.addCallback(this, webViewDelegate.getOnBackPressedCallback())
    }

    override fun getJavascriptBridge(): StoreJsAndroidInteraction {
        val activity = requireActivity()
        // The first callback stores the reported visibility so the next resume reapplies it. The
        // second and fourth reload the default URL. The third asks the course list and the course
        // plan list to refresh.
        return StoreJsAndroidInteraction(activity, { pageVisible, style ->
            this.pageVisible = pageVisible
            updateHeadSafeMargin(pageVisible)
        }, {
            reloadDefaultUrl()
        }, {
            LiveEventBus.get<Any>("refresh_course_list").post(true)
            LiveEventBus.get<Any>("refresh_course_plan_list").post(true)

        }, {
            reloadDefaultUrl()
        })
    }
}
