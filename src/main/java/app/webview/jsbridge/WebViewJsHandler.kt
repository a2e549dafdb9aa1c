package app.webview.jsbridge

import com.dalbevel.base.webview.WebViewHeadImmersiveActivity
import org.json.JSONObject

/**
 * WebView JS 桥 action 处理器。
 */
interface WebViewJsHandler {
    /** 处理指定 action。 */
    fun handle(host: WebViewHeadImmersiveActivity, name: String?, params: JSONObject?, callbackId: String?): Boolean

    /** 默认实现为空。 */
    fun onAttach(host: WebViewHeadImmersiveActivity) {}
}
