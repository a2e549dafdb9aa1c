package app.webevent

/**
 * Set on CookieHelper.webListener; a page's bridge calls it when the user must sign in again.
 */
interface WebListener {
    fun redirect()
}
