/*
 * Reports a possibly null index change and a checked state.
 */
package app.video.ui

interface ToggleCallback {
    fun onIndexChanged(index: Int?)
    fun onChecked(checked: Boolean)
}
