package manager

import android.app.Activity

/**
 * Ends a page that has done its job (a page whose back key is disabled leaves only through this).
 */
object ActivityHelper {
    @JvmStatic
    fun release(activity: Activity) {
        activity.finish()
    }
}
