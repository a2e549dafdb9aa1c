package permission

/**
 * A permission request waiting behind a rationale. The screen calls proceed() once the user agrees;
 * implementations do the request in onProceed() or retryRequest(), the names they override.
 * It is PermissionsDispatcher's PermissionRequest, so a screen taking either accepts it.
 */
interface PermissionCallback : permissions.dispatcher.PermissionRequest {
    override fun proceed() {
        onProceed()
        retryRequest()
    }

    fun onProceed() {}

    fun retryRequest() {}

    override fun cancel() {}
}
