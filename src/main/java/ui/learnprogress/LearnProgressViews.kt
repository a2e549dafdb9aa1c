/*
 * Provides binding adapters that style learn-progress rows from layout attributes. Interaction
 * rows switch background and text color on a current flag. Step rows map StepState to a drawable,
 * a fill color, a connector line color and a text color. The JvmName sets the class name that Java
 * callers see.
 */
@file:JvmName("LearnProgressViews")

package ui.learnprogress

import android.graphics.Color
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.BindingAdapter
import com.zenvaro.jd100.R
import com.dalbevel.ui.play.base.view.learnprogress.StepState
import com.dalbevel.utils.parseColor

@BindingAdapter("interactionBackground")
fun setInteractionBackground(view: View, current: Boolean) {
    view.setBackgroundResource(
        if (current) {
            R.drawable.learn_progress_interaction_current_bg
        } else {
            R.drawable.learn_progress_interaction_normal_bg
        }
    )
}

@BindingAdapter("interactionTextColor")
fun setInteractionTextColor(view: AppCompatTextView, current: Boolean) {
    view.setTextColor(
        if (current) {
            parseColor("#FF2CAAFF")
        } else {
            parseColor("#FFEAEAEA")
        }
    )
}

/**
 * The when is exhaustive over StepState, so a new state needs a drawable here.
 */
@BindingAdapter("stepBackground")
fun setStepBackground(view: View, state: StepState) {
    view.setBackgroundResource(
        when (state) {
            StepState.DONE -> R.drawable.learn_progress_step_done
            StepState.DOING -> R.drawable.learn_progress_step_doing
            StepState.UNDO -> R.drawable.learn_progress_step_undo
        }
    )
}

/**
 * Only DONE gets the accent color; DOING shares the grey used for UNDO.
 */
@BindingAdapter("stepBackgroundColor")
fun setStepBackgroundColor(view: View, state: StepState) {
    view.setBackgroundColor(
        if (state == StepState.DONE) {
            parseColor("#FF2CAAFF")
        } else {
            parseColor("#FF86909C")
        }
    )
}

/**
 * This is the opposite split from stepBackgroundColor: only UNDO is grey, so a line is colored for
 * both DONE and DOING.
 */
@BindingAdapter("lineBackgroundColor")
fun setLineBackgroundColor(view: View, state: StepState) {
    view.setBackgroundColor(
        if (state == StepState.UNDO) {
            parseColor("#FF86909C")
        } else {
            parseColor("#FF2CAAFF")
        }
    )
}

/**
 * Uses a three-way split: DONE is white, DOING takes the accent also used for DONE fills, and UNDO
 * takes the grey.
 */
@BindingAdapter("stepTextColor")
fun setStepTextColor(view: AppCompatTextView, state: StepState) {
    val color = when (state) {
        StepState.DONE -> Color.WHITE
        StepState.DOING -> parseColor("#FF2CAAFF")
        StepState.UNDO -> parseColor("#FF86909C")
    }
    view.setTextColor(color)
}
