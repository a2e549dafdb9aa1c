/*
 * Three callbacks, each taking no arguments and returning nothing, for implementers to supply.
 */
package app.ui

interface PermissionResultListener {
    fun onConfirm()
    fun onCancel()
    fun onDismiss()
}
