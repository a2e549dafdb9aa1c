package webview

/**
 * Load events of a page in an exercise web view.
 */
interface WebViewStateListener {
    fun onPageFinished() {}

    fun onJsLoadSuccess() {}

    fun onJsLoadError(code: Int) {}

    fun onError(code: Int, message: String?) {}
}
