@file:JvmName("WebViewJs")

package com.dalbevel.utils

import com.zenvaro.webview.JDWebView

/**
 * The app's names for JDWebView.evaluateJs: runs js when the page defines the function it calls;
 * otherwise (or once the web view is released) calls failed, if given.
 */
fun JDWebView.evaluateJavascriptIf(js: String, failed: (() -> Unit)? = null) =
    evaluateJsWithCallbacks(js, null, failed?.let { f -> android.webkit.ValueCallback<String> { f() } })

fun evaluateJavascriptIf(webView: JDWebView, js: String) = webView.evaluateJavascriptIf(js)

fun JDWebView.callJs(js: String, failed: (() -> Unit)? = null) = evaluateJavascriptIf(js, failed)

fun JDWebView.runJs(js: String) = evaluateJavascriptIf(js)

fun JDWebView.notifyWebView(js: String) = evaluateJavascriptIf(js)

fun JDWebView.evaluateJs(js: String) = evaluateJavascriptIf(js)

fun JDWebView.evaluateJsWithCallbacks(js: String) = evaluateJavascriptIf(js)
