/*
 * Wraps PermissionsDispatcher's PermissionUtils so callers go through one object, offering each
 * check under several names. Every alias forwards unchanged to hasPermission, verifyPermissions or
 * the matching shouldShowRequestPermissionRationale overload, so the answers under different names
 * never differ.
 */
package permission

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import permissions.dispatcher.PermissionUtils as Dispatcher

/**
 * Runtime permission checks, on PermissionsDispatcher's PermissionUtils: whether permissions are
 * held, whether all results of a request were granted, and whether to show a rationale first.
 */
object PermissionUtils {

    @JvmStatic
    fun hasPermission(context: Context, vararg permissions: String): Boolean =
        Dispatcher.hasSelfPermissions(context, *permissions)

    /**
     * Aliases of hasPermission; each passes its varargs on with the spread operator.
     */
    @JvmStatic fun hasPermissions(context: Context, vararg permissions: String): Boolean = hasPermission(context, *permissions)
    @JvmStatic fun isGranted(context: Context, vararg permissions: String): Boolean = hasPermission(context, *permissions)
    @JvmStatic fun hasSelfPermissions(context: Context, vararg permissions: String): Boolean = hasPermission(context, *permissions)

    /** True when the results are not empty and every one is granted. */
    @JvmStatic
    fun verifyPermissions(vararg grantResults: Int): Boolean =
        Dispatcher.verifyPermissions(*grantResults)

    /**
     * Aliases of verifyPermissions, with the same result for the same grant results.
     */
    @JvmStatic fun isAllGranted(vararg grantResults: Int): Boolean = verifyPermissions(*grantResults)
    @JvmStatic fun allGranted(vararg grantResults: Int): Boolean = verifyPermissions(*grantResults)

    /**
     * The Activity and Fragment overloads are chosen at compile time by the argument's static
     * type.
     */
    @JvmStatic
    fun shouldShowRequestPermissionRationale(activity: Activity, vararg permissions: String): Boolean =
        Dispatcher.shouldShowRequestPermissionRationale(activity, *permissions)

    @JvmStatic
    fun shouldShowRequestPermissionRationale(fragment: Fragment, vararg permissions: String): Boolean =
        Dispatcher.shouldShowRequestPermissionRationale(fragment, *permissions)

    /**
     * Short aliases of the two rationale checks, one for an activity and one for a fragment.
     */
    @JvmStatic fun shouldShowRationale(activity: Activity, vararg permissions: String): Boolean =
        shouldShowRequestPermissionRationale(activity, *permissions)

    @JvmStatic fun shouldShowRationale(fragment: Fragment, vararg permissions: String): Boolean =
        shouldShowRequestPermissionRationale(fragment, *permissions)
}
