package com.dalbevel.base.webview.jsbridge

import app.util2.ToastUtils
import app.webview.jsbridge.WebViewJsHandler
import com.dalbevel.base.webview.WebViewHeadImmersiveActivity
import com.dalbevel.download.DownloadUtils
import com.dalbevel.download.model.DownloadItem
import org.json.JSONObject

/**
 * The document page ("常用文档下载") asks for a file with "downloadHandout"; the file at data.url
 * joins the item downloads, under the name the page gives.
 */
class DownloadHandoutJsActionHandler : WebViewJsHandler {
    override fun handle(host: WebViewHeadImmersiveActivity, action: String?, json: JSONObject?, extra: String?): Boolean {
        if (action != "downloadHandout") return false
        val data = json?.optJSONObject("data")
        val url = data?.optString("url")
        if (data == null || url.isNullOrBlank()) {
            ToastUtils.showToast("信息错误")
            return true
        }
        val fileName = data.optString("fileName")
        val name = data.optString("name").ifEmpty { fileName }
        DownloadUtils.addItemDownload(
            host,
            DownloadItem(data.optString("id").ifEmpty { "handout" }, downloadState = 0, filePath = fileName, alias = name, url = url)
        )
        return true
    }
}
