/*
 * Builds the ordered row list for the learn-progress panel from a section and its video.
 * buildItems sorts the section's steps and appends a final error-tracking step. Only in init mode,
 * and only when a video step exists, it splices the video's interaction rows directly after that
 * step. buildInteractions merges point tests, summary tips and immediate questions, drops untimed
 * ones and ones not yet reached, then orders them by show time.
 */
package ui.learnprogress

import com.dalbevel.model.video.Immediate
import com.dalbevel.model.video.Interaction
import com.dalbevel.model.video.LearnStep
import com.dalbevel.model.video.Section
import com.dalbevel.model.video.Video
import com.dalbevel.ui.play.base.view.learnprogress.InteractionKind
import com.dalbevel.ui.play.base.view.learnprogress.LearnProgressStep
import ui.learnprogress.LearnProgressItem.InteractionItem
import ui.learnprogress.LearnProgressItem.StepItem

object LearnProgressItemFactory {

    fun buildItems(
        section: Section?,
        video: Video?,
        isInitMode: Boolean,
        curPosition: Int
    ): List<LearnProgressItem> {
        // No section gives an empty list.
        if (section == null) {
            return arrayListOf()
        }
        // Steps that LearnProgressStep.fromStep cannot map are dropped. TRACK_ERRORS is always
        // added last, after sorting, so the list is never empty.
        val steps = section.learnSteps.orEmpty()
            .sortedBy { it.stepInt }
            .mapNotNull { LearnProgressStep.fromStep(it) }
            .toMutableList()
            .apply { add(LearnProgressStep.TRACK_ERRORS) }
        val hasVideoStep = steps.any { step -> step.step == LearnStep.STEP_VIDEO }
        // The video is only read when the rows have somewhere to go; otherwise no interactions are
        // built.
        val interactions = if (isInitMode && hasVideoStep) {
            buildInteractions(video, curPosition)
        } else {
            emptyList()
        }
        val items = ArrayList<LearnProgressItem>(steps.size + interactions.size)
        // Computed on the list that includes TRACK_ERRORS, so that appended step is the one
        // flagged isLast.
        val lastIndex = steps.lastIndex
        steps.forEachIndexed { index, step ->
            items.add(StepItem(step, index == 0, index == lastIndex))
            // Interactions are listed right after the video step
            if (step.step == LearnStep.STEP_VIDEO) {
                items.addAll(interactions)
            }
        }
        return items
    }

    private fun buildInteractions(video: Video?, curPosition: Int): List<InteractionItem> {
        if (video == null) {
            return emptyList()
        }
        val list = arrayListOf<InteractionItem>()
        // The order of these three loops only matters for ties. The stable sortedBy keeps point
        // tests, then summaries, then immediates when show times are equal.
        video.pointTest?.forEach { interactionToItem(it, curPosition)?.let(list::add) }
        video.summaryTips?.forEach { interactionToItem(it, curPosition)?.let(list::add) }
        video.immediate?.forEach { immediateToItem(it, curPosition)?.let(list::add) }
        return list.sortedBy { it.showTimeMs }
    }

    private fun interactionToItem(interaction: Interaction, curPosition: Int): InteractionItem? {
        val showTime = interaction.showTime
        // A zero or negative show time means the entry is untimed, so it is not listed.
        if (showTime <= 0) {
            return null
        }
        // Same unit as showTime. A position from 1 up to showTime means the interaction is not
        // reached yet, so it is hidden. Position 5000 with show time 8000 is skipped, 9000 keeps
        // it, and 0 keeps everything.
        if (curPosition in 1..showTime) {
            return null
        }
        // Map the interaction type code to its kind; other types are not listed
        val kind = when (interaction.interactionType) {
            1001 -> InteractionKind.POINT_TEST
            2001,
            2002 -> InteractionKind.TEACHER_TIP

            2003 -> InteractionKind.SUMMARY
            else -> return null
        }
        return InteractionItem(
            id = interaction.id,
            kind = kind,
            showTimeSec = showTime / 1000,
            showTimeMs = showTime
        )
    }

    private fun immediateToItem(immediate: Immediate, curPosition: Int): InteractionItem? {
        val showTime = immediate.showTime
        if (showTime <= 0) {
            return null
        }
        // Same filtering as interactionToItem, but every immediate maps to IMMEDIATE_QUESTION with
        // no type check.
        if (curPosition in 1..showTime) {
            return null
        }
        return InteractionItem(
            id = immediate.id,
            kind = InteractionKind.IMMEDIATE_QUESTION,
            showTimeSec = showTime / 1000,
            showTimeMs = showTime
        )
    }
}
