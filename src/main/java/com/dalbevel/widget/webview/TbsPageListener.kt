package com.dalbevel.widget.webview

/**
 * TbsWebView.pageListener: how a page load ended. onPageLoaded after a clean finish, onLoadError
 * with the error code and text, onJsLoaded when the page's script confirms, onJsTimeout when it
 * does not within jsTimeout ms.
 */
abstract class TbsPageListener {
    open fun onLoadError(errorCode: Int, description: String?) {}

    open fun onJsTimeout(timeoutMillis: Int) {}

    open fun onJsLoaded() {}

    open fun onPageLoaded() {}
}
