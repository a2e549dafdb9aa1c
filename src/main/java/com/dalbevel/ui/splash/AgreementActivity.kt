/*
 * Shows user agreement and privacy pages in the shared header WebView, sliding up from the bottom.
 * start() resolves the title and URL, taking explicit arguments first and filling them from
 * AgreementType otherwise, and passes them as "title" and "url" extras. finish() plays the
 * matching slide-down.
 */
package com.dalbevel.ui.splash

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.zenvaro.jd100.R
import com.dalbevel.base.webview.WebViewHeadActivity

/**
 * 用来展示用户使用协议、隐私政策等协议页面
 */
class AgreementActivity : WebViewHeadActivity() {
    companion object {
        /**
         * Only null arguments are filled from type. For example, start(ctx, type =
         * AgreementType.PRIVACY_POLICY) sends "隐私政策" with the article_id=2694 URL. With no type, a
         * missing title or url stays null.
         */
        fun start(context: Context, title: String? = null, url: String? = null, type: AgreementType? = null) {
            var title = title
            var url = url
            val intent = Intent(context, AgreementActivity::class.java)
            if (title == null) {
                title = when (type) {
                    null -> null
                    AgreementType.USER_AGREEMENT -> "用户使用协议"
                    AgreementType.PRIVACY_POLICY -> "隐私政策"
                    AgreementType.PRIVACY_CHILD -> "儿童隐私政策"
                    AgreementType.SHARING_LIST -> "示例学堂第三方共享清单"
                }
            }
            if (url == null) {
                url = when (type) {
                    null -> null
                    AgreementType.USER_AGREEMENT -> "https://cms.learning.example/article/detail?article_id=2701"
                    AgreementType.PRIVACY_POLICY -> "https://cms.learning.example/article/detail?article_id=2694"
                    AgreementType.PRIVACY_CHILD -> "https://cms.learning.example/article/detail?article_id=3532"
                    AgreementType.SHARING_LIST -> "https://cms.learning.example/article/detail?article_id=3531"
                }
            }
            intent.putExtra("title", title)
            intent.putExtra("url", url)
            context.startActivity(intent)
            (context as Activity).overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_silent)
        }
    }

    override fun init() {
        binding.setFlag(true)
    }

    override fun finish() {
        super.finish()
        // Applied after super.finish() so the closing page slides out downward.
        overridePendingTransition(R.anim.activity_silent, R.anim.activity_bottom_out)
    }

    fun isWebProgressEnabled(): Boolean {
        return false
    }
}
