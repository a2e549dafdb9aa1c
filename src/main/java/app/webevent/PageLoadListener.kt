package app.webevent

/**
 * Set on CookieHelper.pageLoadListener; JDWebView reports what its domain check stops.
 */
interface PageLoadListener {
    /** The allowed-domain list is empty. */
    fun onDomainListEmpty()

    /** A link to another app could not be opened. */
    fun onOpenAppFailed(url: String)

    /** A page outside the allowed domains was asked for. */
    fun onAccessForbidden(domain: String)
}
