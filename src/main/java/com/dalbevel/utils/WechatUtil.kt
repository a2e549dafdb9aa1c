/*
 * Opens WeChat from the app in two ways. openMiniProgram launches a mini program through the
 * WeChat open SDK. The jump methods fire an ACTION_VIEW intent for a URL: jumpWechat calls
 * jumpWechatWithResult with toasts on, which calls jumpWechatWithOptions, where the work happens
 * and success is passed to the callback. Failures are shown as toast messages instead of being
 * thrown.
 */
package com.dalbevel.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import app.util2.ToastUtils

object WechatUtil {
    fun openMiniProgram(
        context: Context,
        userName: String,
        path: String
    ) {
        val api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID")
        // Installation is checked before registering, so without WeChat the method shows a toast
        // and returns without sending a request.
        if (!api.isWXAppInstalled) {
            ToastUtils.showShort("请您先安装微信！")
            return
        }
        api.registerApp("YOUR_WECHAT_APP_ID")
        val req = WXLaunchMiniProgram.Req().apply {
            this.userName = userName
            this.path = path
            // In the WeChat SDK, type 0 selects the release build of the mini program.
            miniprogramType = 0
        }
        val result = api.sendReq(req)
        // A false result only shows a toast, and nothing is returned to the caller.
        if (!result) {
            ToastUtils.showLong("跳转微信失败，请检查是否安装微信")
        }
    }

    fun jumpWechat(workWechatUrl: String, context: Context) {
        jumpWechatWithResult(workWechatUrl, context) {}
    }

    fun jumpWechatWithResult(workWechatUrl: String, context: Context, onResult: (Boolean) -> Unit) {
        jumpWechatWithOptions(workWechatUrl, context, true, onResult)
    }

    fun jumpWechatWithOptions(
        workWechatUrl: String,
        context: Context,
        showToast: Boolean,
        onResult: (Boolean) -> Unit
    ) {
        // An empty URL fails at once with onResult(false) and never builds an intent.
        if (workWechatUrl.isEmpty()) {
            if (showToast) {
                ToastUtils.showLong("获取老师信息失败")
            }
            onResult(false)
            return
        }
        try {
            val uri = Uri.parse(workWechatUrl)
            val kfIntent = Intent(Intent.ACTION_VIEW, uri).apply {
                // NEW_TASK lets a non-Activity context start the activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            context.startActivity(kfIntent)
            // True only means the intent was started. A failure such as ActivityNotFoundException
            // goes to the catch and reports false.
            onResult(true)
        } catch (e: Exception) {
            if (showToast) {
                ToastUtils.showLong("请检查是否安装了微信")
            }
            onResult(false)
        }
    }
}
