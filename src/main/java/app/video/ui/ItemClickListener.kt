/*
 * Click callback carrying the clicked subtitle together with its list index.
 */
package app.video.ui

import subtitle.Subtitle

interface ItemClickListener {
    fun onItemClick(position: Subtitle, index: Int)
}
