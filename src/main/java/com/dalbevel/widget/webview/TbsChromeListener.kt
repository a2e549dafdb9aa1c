/*
 * Gives the chrome callbacks default bodies, so a user overrides only the events it needs.
 */
package com.dalbevel.widget.webview

import android.net.Uri
import com.tencent.smtt.export.external.interfaces.JsPromptResult
import com.tencent.smtt.export.external.interfaces.JsResult
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView

/**
 * TbsWebView.chromeListener: the chrome events TbsWebView hands on. A false return lets the
 * WebView handle the dialog or chooser itself.
 */
abstract class TbsChromeListener {
    /**
     * Each JS dialog method returns false unless overridden, which leaves the WebView to show its
     * own dialog. Under the WebChromeClient contract, a true return means the override shows the
     * dialog and must answer result itself.
     */
    open fun onJsAlert(webView: WebView, url: String, message: String, result: JsResult): Boolean = false

    open fun onJsConfirm(webView: WebView, url: String, message: String, result: JsResult): Boolean = false

    open fun onJsPrompt(webView: WebView, url: String, message: String, defaultValue: String, result: JsPromptResult): Boolean = false

    open fun onProgressChanged(webView: WebView?, progress: Int) {}

    open fun onReceivedTitle(webView: WebView?, title: String?) {}

    /**
     * Returning true takes over the file chooser, which then owes filePathCallback one answer.
     */
    open fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ): Boolean = false
}
