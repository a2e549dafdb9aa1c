/*
 * Models the two kinds of rows in the learn-progress list as a sealed hierarchy, and each kind
 * reports its adapter view type. Step rows wrap a step plus flags marking the ends of the list.
 * Interaction rows carry their show time in both seconds and milliseconds and derive their display
 * text from it.
 */
package ui.learnprogress

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.zenvaro.jd100.R
import com.dalbevel.ui.play.base.view.learnprogress.InteractionKind
import com.dalbevel.ui.play.base.view.learnprogress.LearnProgressStep
import com.dalbevel.utils.getString2

sealed class LearnProgressItem : MultiItemEntity {

    data class StepItem(
        val step: LearnProgressStep,
        val isFirst: Boolean,
        val isLast: Boolean
    ) : LearnProgressItem() {
        val stepName: String
            get() = step.label

        override val itemType: Int
            get() = 1
    }

    data class InteractionItem(
        val id: Int?,
        val kind: InteractionKind,
        val showTimeSec: Int,
        val showTimeMs: Int,
        val showLine: Boolean = true
    ) : LearnProgressItem() {

        /**
         * Resolved through getString2 on every read. The when must stay exhaustive over
         * InteractionKind, so a new kind needs a string here.
         */
        val kindLabel: String
            get() = getString2(
                when (kind) {
                    InteractionKind.POINT_TEST -> R.string.learn_progress_kind_point_test
                    InteractionKind.TEACHER_TIP -> R.string.learn_progress_kind_teacher_tip
                    InteractionKind.SUMMARY -> R.string.learn_progress_kind_summary
                    InteractionKind.IMMEDIATE_QUESTION -> R.string.learn_progress_kind_immediate_question
                }
            )

        /**
         * Shows minutes and seconds, zero-padded: 125 gives 02:05. Minutes are not capped at 59,
         * so 3700 gives 61:40.
         */
        val timeText: String
            get() = "%02d:%02d".format(showTimeSec / 60, showTimeSec % 60)

        override val itemType: Int
            get() = 2
    }
}
