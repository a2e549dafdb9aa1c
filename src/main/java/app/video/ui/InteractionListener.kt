/*
 * Listener for an interaction question, a chosen index, and dismissal.
 */
package app.video.ui

import com.dalbevel.model.video.Interaction

interface InteractionListener {
    fun onInteraction(question: Interaction)
    fun onSelect(index: Int)
    fun onDismiss()
}
