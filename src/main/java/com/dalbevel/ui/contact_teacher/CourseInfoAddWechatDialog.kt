/*
 * Shows a centered, non-cancelable dialog that offers to open WeChat for a contact, sized to fit
 * the screen at a fixed width-to-height ratio. The Builder creates the dialog when it is
 * constructed, inflates and sizes the layout in build(), and registers itself as the layout's
 * click listener. Tapping the add view reports a market action, fires two requests, opens WeChat
 * with the scheme from AcquisitionInfo, and then dismisses the dialog. The close view only
 * dismisses it. Callers must call build() before showing the returned dialog.
 */
package com.dalbevel.ui.contact_teacher

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import databinding.DialogCourseInfoAddWechatBinding
import app.dialog4.FullScreenDialog
import app.network.ApiService
import com.zenvaro.http.HttpRequest
import com.zenvaro.jd100.R
import com.dalbevel.MainApplication
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.market.MarketAction
import com.dalbevel.market.MarketApi
import com.dalbevel.model.AcquisitionInfo
import com.dalbevel.utils.WechatUtil
import com.dalbevel.utils.dpToPx
import com.dalbevel.utils.getDisplayHeight
import com.dalbevel.utils.getDisplayWidth
import result.RetrofitClient
import app.util2.ToastUtils

class CourseInfoAddWechatDialog protected constructor(context: Context) :
    FullScreenDialog(context, R.style.DialogTheme_Scale) {

    class Builder(
        private val acquisitionInfo: AcquisitionInfo,
        private val activity: Activity
    ) : View.OnClickListener {
        /**
         * The dialog exists from Builder construction, so build() fills in and returns this same
         * instance, and onClick dismisses it.
         */
        private val dialog = CourseInfoAddWechatDialog(activity)
        private lateinit var binding: DialogCourseInfoAddWechatBinding

        fun build(): CourseInfoAddWechatDialog {
            binding = DataBindingUtil.inflate(
                LayoutInflater.from(activity),
                R.layout.dialog_course_info_add_wechat,
                null,
                false
            )
            // Fit the dialog into the screen while keeping a fixed width/height ratio
            val padding = dpToPx(24f)
            // The padding is subtracted once from each dimension, not once per side.
            val maxWidth = getDisplayWidth() - padding
            val maxHeight = getDisplayHeight() - padding
            val ratio = 0.74444443f
            var width = maxWidth
            // With maxWidth 1000, height is 1000 / 0.7444 ≈ 1343. If maxHeight is 1200, height is
            // capped at 1200 and width becomes 893, so the ratio is kept.
            var height = (maxWidth / ratio).toInt()
            if (height > maxHeight) {
                height = maxHeight
                width = (maxHeight * ratio).toInt()
            }
            dialog.setContentView(binding.root, ViewGroup.LayoutParams(width, height))
            val window = dialog.window
            window?.attributes?.apply {
                gravity = Gravity.CENTER
            }
            // Back presses and outside taps do nothing, so the two views handled in onClick are
            // the only way to close the dialog.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            // Both clickable views in the layout reach onClick through this binding variable.
            binding.setClickListener(this)
            return dialog
        }


        override fun onClick(view: View?) {
            when (view?.id) {
                R.id.add_wechat_view -> {
                    // The outer catch shows the same toast if the reporting or request calls throw
                    // synchronously, so they cannot stop the dismiss below.
                    try {
                        MarketApi.uploadForChannel(
                            MainApplication.getInstance(),
                            MarketAction.ADD_WECHAT,
                            DataStoreProperty.userAdChannel
                        )
                        HttpRequest.request {
                            RetrofitClient.getApiService(ApiService::class.java)
                                .addWorkRecord("在安卓手机点击了联系客服", 86400)
                        }
                        HttpRequest.request {
                            RetrofitClient.getApiService(ApiService::class.java).getDomainWhiteList(1)
                        }
                        try {
                            // A null scheme is turned into an exception, so the inner catch shows
                            // the failure toast instead of opening WeChat.
                            val scheme = acquisitionInfo.scheme ?: throw java.lang.Exception()
                            WechatUtil.jumpWechat(scheme, activity)
                        } catch (e: java.lang.Exception) {
                            ToastUtils.show("添加微信失败")
                        }
                    } catch (e: java.lang.Exception) {
                        ToastUtils.show("添加微信失败")
                    }
                    // This runs after both success and failure, so the dialog always closes after
                    // a tap on the add view.
                    dialog.dismiss()
                }
                R.id.close_iv -> {
                    dialog.dismiss()
                }
                else -> {}
            }
        }
    }
}
