/*
 * Reports a leave (false) through enterLeaveCustomLearnEntry, but only for custom-learn lessons.
 */
package com.dalbevel.ui.play.base

import com.dalbevel.model.video.PlayLesson

suspend fun PlayLesson.learnHeart(model: BasePlayerViewModel) {
    if (!isCustomLearn())
        return
    model.enterLeaveCustomLearnEntry(this, false)
}
