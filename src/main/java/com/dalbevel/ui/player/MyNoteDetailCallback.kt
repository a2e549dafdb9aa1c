/*
 * Passes each received Note to the activity to show its details.
 */
package com.dalbevel.ui.player

import com.dalbevel.model.note.Note

class MyNoteDetailCallback(private val activity: PlayerActivity) : ((Note) -> Unit) {
    override fun invoke(note: Note) {
        activity.showNoteDetail(note)
    }

}
