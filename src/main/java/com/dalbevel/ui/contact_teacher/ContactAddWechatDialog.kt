/*
 * Shows a centered, non-cancelable dialog that invites the user to add a WeChat contact, with text
 * taken from an optional consult reason and an optional extra line. The Builder creates the dialog
 * as soon as it is constructed. build() inflates the layout, fills the text, registers the Builder
 * as the click listener and returns the dialog for the caller to show. Tapping the add button
 * reports a market event, fires two background requests, then tries to open WeChat with the
 * acquisition scheme. That button and the close button both dismiss the dialog.
 */
package com.dalbevel.ui.contact_teacher

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.network.ApiService
import com.zenvaro.http.HttpRequest
import com.zenvaro.jd100.R
import com.dalbevel.MainApplication
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.market.MarketAction
import com.dalbevel.market.MarketApi
import com.dalbevel.model.AcquisitionInfo
import com.dalbevel.utils.WechatUtil
import app.databinding.ClickableListBinding
import app.dialog4.FullScreenDialog
import result.RetrofitClient.getApiService
import app.util2.ToastUtils

class ContactAddWechatDialog protected constructor(context: Context) :


    FullScreenDialog(context, R.style.DialogTheme_Scale) {

    override fun isFullScreen(): Boolean {
        return false
    }

    class Builder(
        private val acquisitionInfo: AcquisitionInfo,
        private val context: Activity,
        private val wechatConsult: String?,
        private val consultReason: String?
    ) : View.OnClickListener {
        /**
         * Created eagerly so that build() and onClick always act on the same dialog instance.
         */
        private val dialog: ContactAddWechatDialog= ContactAddWechatDialog(context)
        /**
         * Stays null until build() assigns it; the non-null assertions in build() depend on that
         * assignment coming first.
         */
        private var binding : ClickableListBinding?= null


        /**
         * Call once before showing; a second call re-inflates the layout and replaces the content
         * view of the same dialog.
         */
        fun build(): ContactAddWechatDialog {
            val view = LayoutInflater.from(context)
            binding= DataBindingUtil.inflate(view, R.layout.dialog_contact_add_wechat,null,false)
            dialog.setContentView(binding!!.root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            val layoutParams = dialog.window?.attributes
            layoutParams?.gravity = Gravity.CENTER
            // With back-press and outside-touch cancelling both off, the only ways to close the
            // dialog are the two branches in onClick.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            // The layout forwards its clicks to this Builder, which is how onClick receives
            // add_wechat_ll and close_iv.
            binding!!.setClickListener(this)

            // Only null falls back to the default two-line prompt; an empty string is shown as is,
            // leaving the line blank.
            binding!!.tvFirst.text =
                if (consultReason != null) consultReason else "课程或软件的使用问题\n请加微信咨询"

            // When the text is null or empty, tvSecond keeps the visibility set in the layout.
            if (wechatConsult != null && wechatConsult.isNotEmpty()) {
                binding!!.tvSecond.visibility = View.VISIBLE
                binding!!.tvSecond.text = wechatConsult
            }
            return dialog
        }

        override fun onClick(v: View?) {
            when (v?.id) {
                R.id.add_wechat_ll -> {
                    try {
                        val application = MainApplication.getInstance()
                        MarketApi.uploadForChannel(
                            application, MarketAction.ADD_WECHAT,
                            DataStoreProperty.userAdChannel
                        )
                        // Both requests run in the background; their results are not used here
                        HttpRequest.request {
                            getApiService(ApiService::class.java)
                                .addWorkRecord("在安卓手机点击了联系客服", 24 * 60 * 60.toLong())
                        }
                        HttpRequest.request {
                            getApiService(ApiService::class.java)
                                .getChangeServicePeriodInfo()
                        }
                        // The inner catch covers a missing scheme or a failed jump. The outer
                        // catch covers failures in the reporting or request calls before it. Both
                        // show the same error toast.
                        try {
                            val scheme = acquisitionInfo.scheme ?: throw Exception()
                            WechatUtil.jumpWechat(scheme, context)
                        } catch (e: Exception) {
                            ToastUtils.showError("添加微信失败")
                        }
                    } catch (e: Exception) {
                        ToastUtils.showError("添加微信失败")
                    }
                    // Runs after success and after either caught failure, so the dialog always
                    // closes once the add button is tapped.
                    dialog.dismiss()
                }

                // Closing reports nothing and sends no requests.
                R.id.close_iv -> dialog.dismiss()
            }

        }
    }
}
