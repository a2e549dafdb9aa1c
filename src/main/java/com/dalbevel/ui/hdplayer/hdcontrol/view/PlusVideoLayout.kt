package com.dalbevel.ui.hdplayer.hdcontrol.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Overlay of a section's extra videos (its word video and its English video, for a section of the
 * given type). show() keeps the two addresses and makes the overlay visible; hide() hides it.
 */
class PlusVideoLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var wordVideoUrl = ""
    private var engVideoUrl = ""
    private var type = 0

    fun show(wordVideoUrl: String, engVideoUrl: String, type: Int) {
        this.wordVideoUrl = wordVideoUrl
        this.engVideoUrl = engVideoUrl
        this.type = type
        visibility = VISIBLE
    }

    fun hide() {
        visibility = GONE
    }
}
