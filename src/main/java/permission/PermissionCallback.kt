package permission

/**
 * A permission request waiting behind a rationale. The screen calls proceed() once the user agrees;
 * implementations do the request in onProceed() or retryRequest(), the names they override.
 */
interface PermissionCallback {
    fun proceed() {
        onProceed()
        retryRequest()
    }

    fun onProceed() {}

    fun retryRequest() {}
}
