/*
 * Plays a lesson node through a Boolean callback: the flag picks the starting section, the view
 * model builds the play list, and PlayerUtils plays its two parts.
 */
package com.dalbevel.ui.coursefree.horizontal_course_info

import com.dalbevel.model.LessonNode
import com.dalbevel.model.SectionPreview
import com.dalbevel.ui.play.utils.PlayerUtils

class PlayLessonAction(
    val sectionPreview: SectionPreview,
    val node: LessonNode,
    val activity: HorizontalCourseInfoActivity
) :
    (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        playLesson(p1)
    }

    private fun playLesson(isAll: Boolean) {
        // True uses the node's first section with contentType 0, and returns without playing if
        // none exists.
        val sPreview = if (isAll) {
            node.lessonPreview?.sections?.firstOrNull { it.contentType == 0 }
                ?: return
        } else
            sectionPreview
        // A null result also ends the call without playing.
        val result = activity.viewModel.buildPlayLessonList(
            sectionPreview = sPreview,
            node = node,
            label = activity.labelAdapter?.selectedLabel
        ) ?: return
        PlayerUtils.playLesson(activity, result.first, result.second)
    }
}
