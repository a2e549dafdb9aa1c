package com.dalbevel.model.video

import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView

/**
 * Tries the exact level, then one level lower when index is above 1, then any entry with a url;
 * null if none.
 */
fun getTargetResolution(list: List<VideoResolution>, index: Int): VideoResolution? {
    return list.firstOrNull {
        it.resolutionLevel == index && it.url.isNotEmpty()
    } ?: (if (index > 1) {
        list.firstOrNull {
            it.resolutionLevel == index - 1 && it.url.isNotEmpty()
        }
    } else {
        null
    }) ?: list.firstOrNull { it.url.isNotEmpty() }
}

fun AppCompatImageView.setDrawableRes(@DrawableRes resId: Int) {
    setImageResource(resId)
}
