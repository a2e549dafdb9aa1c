package common

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Shares a text: into a WeChat chat (WeChat open SDK, the app id the other WeChat calls use), to
 * QQ (its own share screen through ACTION_SEND), or through the system share sheet. The live pages
 * share a link: into a WeChat chat or moments, or to QQ / Qzone.
 */
class ShareHelper(private val context: Context) {

    fun shareToWechat(text: String, description: String, title: String) {
        val api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID")
        if (!api.isWXAppInstalled) {
            Toast.makeText(context, "未安装微信", Toast.LENGTH_SHORT).show()
            return
        }
        val message = WXMediaMessage(WXTextObject(text))
        message.title = title
        message.description = description
        val req = SendMessageToWX.Req()
        req.transaction = "text" + System.currentTimeMillis()
        req.message = message
        req.scene = SendMessageToWX.Req.WXSceneSession
        api.sendReq(req)
    }

    fun shareToQq(text: String) = sendText(text, "com.tencent.mobileqq", "未安装QQ")

    fun shareToSystem(text: String) = sendText(text, null, null)

    private fun sendText(text: String, packageName: String?, missingMessage: String?) {
        var intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, text)
        if (packageName != null) {
            intent.setPackage(packageName)
        } else {
            intent = Intent.createChooser(intent, null)
        }
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            missingMessage?.let { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() }
        }
    }

    fun shareWeChatSession(title: String?, url: String?, desc: String?) =
        shareWebPage(title, url, desc, SendMessageToWX.Req.WXSceneSession)

    fun shareWeChatTimeline(title: String?, url: String?, desc: String?) =
        shareWebPage(title, url, desc, SendMessageToWX.Req.WXSceneTimeline)

    fun shareQQ(title: String?, url: String?, desc: String?, imageUrl: String?) =
        sendText(joinLink(title, desc, url), "com.tencent.mobileqq", "未安装QQ")

    fun shareQZone(title: String?, url: String?, desc: String?, imageUrl: String?) =
        sendText(joinLink(title, desc, url), "com.qzone", "未安装QQ空间")

    private fun shareWebPage(title: String?, url: String?, desc: String?, scene: Int) {
        val api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID")
        if (!api.isWXAppInstalled) {
            Toast.makeText(context, "未安装微信", Toast.LENGTH_SHORT).show()
            return
        }
        val message = WXMediaMessage(WXWebpageObject(url.orEmpty()))
        message.title = title
        message.description = desc
        val req = SendMessageToWX.Req()
        req.transaction = "webpage" + System.currentTimeMillis()
        req.message = message
        req.scene = scene
        api.sendReq(req)
    }

    private fun joinLink(title: String?, desc: String?, url: String?): String =
        listOf(title, desc, url).filter { !it.isNullOrEmpty() }.joinToString("\n")
}
