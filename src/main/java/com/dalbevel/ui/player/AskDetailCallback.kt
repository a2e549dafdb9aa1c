/*
 * Forwards each received id to the activity's ask-detail dialog.
 */
package com.dalbevel.ui.player

class AskDetailCallback(private val activity: PlayerActivity) : ((String) -> Unit) {
    override fun invoke(id: String) {
        activity.showAskDetailDialog(id)
    }

}
