package com.dalbevel.ui.play.base.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.video.ui.IndexCallback

/**
 * The guide shown over the player before a section starts. When the guide ends it reports the
 * index it ended at to its listener, which hides it and starts the section.
 */
class VideoGuideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private var listener: IndexCallback? = null

    fun setVideoGuideListener(listener: IndexCallback?) {
        this.listener = listener
    }

    /** Ends the guide at [index]. */
    fun finishGuide(index: Int) {
        listener?.onIndex(index)
    }
}
