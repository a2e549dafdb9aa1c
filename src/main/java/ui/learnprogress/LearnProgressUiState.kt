/*
 * Holds what every row binding shares: the click callback, the current step (starting at
 * STEP_EXAMPLE) and the highlighted interaction id.
 */
package ui.learnprogress

import androidx.databinding.ObservableField
import com.dalbevel.model.video.LearnStep

class LearnProgressUiState(
    val onInteractionClick: (LearnProgressItem.InteractionItem) -> Unit
) {
    val stepField = ObservableField(LearnStep.STEP_EXAMPLE)
    val interactionIdField = ObservableField<Int?>()
}
