/*
 * Provides static helpers that compare interaction ids and place a step before, at or after the
 * current one.
 */
package ui.learnprogress

import com.dalbevel.model.video.LearnStep
import com.dalbevel.ui.play.base.view.learnprogress.LearnProgressStep
import com.dalbevel.ui.play.base.view.learnprogress.StepState

object StepStateUtils {

    @JvmStatic
    fun isSameId(first: Int?, second: Int?): Boolean {
        // Two nulls never match, so nothing is highlighted while no id is set.
        return second != null && first != null && first == second
    }

    @JvmStatic
    fun getStepState(step: LearnProgressStep, current: LearnStep?): StepState {
        val stepValue = step.step ?: return StepState.UNDO
        if (current == null) {
            return StepState.UNDO
        }
        // Compares stepInt: with current 3, step 2 is DONE, 3 is DOING and 4 is UNDO.
        return when {
            stepValue.stepInt < current.stepInt -> StepState.DONE
            stepValue.stepInt > current.stepInt -> StepState.UNDO
            else -> StepState.DOING
        }
    }
}
