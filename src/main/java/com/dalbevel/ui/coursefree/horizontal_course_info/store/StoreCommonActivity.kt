package com.dalbevel.ui.coursefree.horizontal_course_info.store

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalbevel.base.webview.WebViewHeadImmersiveActivity
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.ui.main.StoreJsAndroidInteraction

open class StoreCommonActivity : WebViewHeadImmersiveActivity() {
    override val pageUrl: String
        get() = intent.getStringExtra("url") ?: ""
    /**
     * The first onResume comes right after the initial page load, so it is skipped. Only later
     * resumes, when the user returns to this screen, refresh the cart.
     */
    private var skipNextResume = true
    override fun onResume() {
        super.onResume()
        if (skipNextResume) {
            skipNextResume = false
            return
        }
        // Only these two pages get cartChange(). A null url counts as no match.
        val isResume =
            getBinding().webView.url?.contains("/pages/NextGrade/NextGrade") == true || getBinding().webView.url?.contains("/pages/CourseSystemIntro/CourseSystemIntro") == true
        if (!isResume) return
        getBinding().webView.loadUrl("javascript:cartChange()")
    }

    override fun getJavascriptBridge(): StoreJsAndroidInteraction {
        return StoreJsAndroidInteraction(this,
            { immersionHead, immersionFoot ->
                if (immersionHead && immersionFoot) changeImmersiveState(-1001)
                if (!immersionHead && immersionFoot) changeImmersiveState(-1000)
                if (immersionHead && !immersionFoot) changeImmersiveState(-1003)
                if (!immersionHead && !immersionFoot) changeImmersiveState(-1002)
            }, {
                webViewDelegate.loadUrl(pageUrl)
            }, {
                // Posts refreshes for the course screens and sets RESULT_OK, so a caller that used
                // a launcher sees success before the screen closes.
                LiveEventBus.get<Any>("refresh_course_list").post(true)
                LiveEventBus.get<Any>("refresh_course_plan_list").post(true)
                LiveEventBus.get<Any>("refresh_course_info").post(Unit)
                setResult(Activity.RESULT_OK)
                finish()
            }, {
                finish()
            })
    }

    companion object {
        fun start(
            context: Context,
            url: String,
            title: String = "",
            immersiveState: Int = if (DataStoreProperty.commonConfig.isNewStore == true) -1003 else -1000,
            launcher: ActivityResultLauncher<Intent>? = null
        ) {
            val intent = Intent(context, StoreCommonActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("title", title)
            intent.putExtra("immersiveState", immersiveState)
            // With a launcher, the result goes back to it. Otherwise the activity is started
            // plainly and no result is delivered.
            launcher?.launch(intent) ?: context.startActivity(intent)
        }

        fun buildUrl(subjectName: String, gradeName: String): String {
            return if (DataStoreProperty.commonConfig.isNewStore == true) {
                "https://wap.store.example/pages/CustomShop/CustomShop?subjectName=${subjectName}&gradeName=${gradeName}&isAppHead=0"
            } else {
                "https://wap.store.example/pages/NextGrade/NextGrade?subjectName=${subjectName}&gradeName=${gradeName}&isAppHead=1"
            }
        }
    }
}
