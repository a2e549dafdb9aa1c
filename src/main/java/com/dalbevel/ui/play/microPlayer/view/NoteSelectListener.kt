/*
 * Callback that ZoomSeekBar invokes with a note marker's obj when that marker is touched.
 */
package com.dalbevel.ui.play.microPlayer.view

interface NoteSelectListener {
    fun onNoteSelected(obj: Any)
}
