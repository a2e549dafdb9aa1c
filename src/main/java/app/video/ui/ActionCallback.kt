/*
 * Callback with no arguments that tells a listener a single action happened.
 */
package app.video.ui

interface ActionCallback {
    fun onAction()
}
