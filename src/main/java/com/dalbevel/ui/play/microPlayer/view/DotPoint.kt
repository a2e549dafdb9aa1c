/*
 * One track marker: its progress value, a note flag and an attached object.
 */
package com.dalbevel.ui.play.microPlayer.view

data class DotPoint(val progress: Int, val isNote: Boolean, val obj: Any)
