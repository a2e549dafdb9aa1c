/*
 * Adapts the player activity to a (Note) -> Unit callback that opens that note through
 * showNoteDetail.
 */
package com.dalbevel.ui.m_play

import com.dalbevel.model.note.Note

private class NoteDetailCallback(private val receiver: PhoneMPlayerActivity) :
    (Note) -> Unit {
    override fun invoke(p: Note) {
        callShowNoteDetail(p)
    }

    fun callShowNoteDetail(p: Note) {
        receiver.showNoteDetail(p)
    }
}
