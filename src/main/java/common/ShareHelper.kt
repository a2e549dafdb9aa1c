package common

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Shares a link or a text from the live pages and the handout dialog: WeChat chat and moments
 * through the WeChat SDK (the app id the other WeChat calls of the app use), QQ / Qzone and the
 * system sheet through a send intent.
 */
class ShareHelper(private val context: Context) {

    private val wxApi by lazy { WXAPIFactory.createWXAPI(context, WECHAT_APP_ID).apply { registerApp(WECHAT_APP_ID) } }

    fun shareToWechat(title: String?, url: String?, desc: String?) =
        shareWebPage(title, url, desc, SendMessageToWX.Req.WXSceneSession)

    fun shareToMoments(title: String?, url: String?, desc: String?) =
        shareWebPage(title, url, desc, SendMessageToWX.Req.WXSceneTimeline)

    fun shareToQQ(title: String?, url: String?, desc: String?, imageUrl: String?) =
        sendText(joinLink(title, desc, url), QQ_PACKAGE)

    fun shareToQzone(title: String?, url: String?, desc: String?, imageUrl: String?) =
        sendText(joinLink(title, desc, url), QZONE_PACKAGE)

    fun shareToQq(text: String?) = sendText(text.orEmpty(), QQ_PACKAGE)

    fun shareToSystem(text: String?) = sendText(text.orEmpty(), null)

    private fun shareWebPage(title: String?, url: String?, desc: String?, scene: Int) {
        val message = WXMediaMessage(WXWebpageObject().apply { webpageUrl = url.orEmpty() }).apply {
            this.title = title
            this.description = desc
        }
        val req = SendMessageToWX.Req().apply {
            transaction = "webpage" + System.currentTimeMillis()
            this.message = message
            this.scene = scene
        }
        wxApi.sendReq(req)
    }

    private fun joinLink(title: String?, desc: String?, url: String?): String =
        listOf(title, desc, url).filter { !it.isNullOrEmpty() }.joinToString("\n")

    /** With a package, the text goes to that app; without one (or when it is missing), to the system sheet. */
    private fun sendText(text: String, targetPackage: String?) {
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, text)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        if (targetPackage != null) {
            try {
                context.startActivity(Intent(send).setPackage(targetPackage))
                return
            } catch (e: ActivityNotFoundException) {
                // not installed: fall back to the chooser
            }
        }
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    private companion object {
        const val WECHAT_APP_ID = "YOUR_WECHAT_APP_ID"
        const val QQ_PACKAGE = "com.tencent.mobileqq"
        const val QZONE_PACKAGE = "com.qzone"
    }
}
