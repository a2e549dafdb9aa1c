/*
 * Callbacks for keyboard shown, focus change and dismissal; shown passes a Boolean.
 */
package ai.ask

interface KeyboardStateListener {
    fun onKeyboardShown(height: Boolean)
    fun onFocusChanged(hasFocus: Boolean)
    fun onDismissed()
}
