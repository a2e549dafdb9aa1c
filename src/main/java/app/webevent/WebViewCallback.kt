package app.webevent

/**
 * What JDWebView tells its listener: the page loaded, the page's JS is ready, an error (code 2: the
 * JS reported a failure; otherwise the page load state), or a timeout after timeoutMillis. The
 * listeners in the app override these under other names too; each event is passed on to those
 * names, so overriding any one of them is enough.
 */
interface WebViewCallback {
    fun onPageLoaded() {
        onPageFinished()
        onLoadFinished()
    }

    fun onJsReady() {
        onJsLoadSuccess()
        onLoadSuccess()
        onSuccess()
    }

    fun onError(code: Int, message: String?) {
        onJsLoadError(code)
        onLoadError(code)
        onError(code)
        onLoadError(code, message)
        onReceivedError(code, message)
        onLoadFailed(code, message)
        onStatusError(code)
    }

    fun onTimeout(timeoutMillis: Int) {}
    /** The page load progress (0-100), as the web view's chrome client reports it. */
    fun onProgressChanged(progress: Int) {}

    fun onPageFinished() {}
    fun onLoadFinished() {}
    fun onJsLoadSuccess() {}
    fun onLoadSuccess() {}
    fun onSuccess() {}
    fun onJsLoadError(errorCode: Int) {}
    fun onLoadError(code: Int) {}
    fun onError(code: Int) {}
    fun onLoadError(code: Int, message: String?) {}
    fun onReceivedError(errorCode: Int, description: String?) {}
    fun onLoadFailed(errorCode: Int, description: String?) {}
    fun onStatusError(code: Int) {}
}
