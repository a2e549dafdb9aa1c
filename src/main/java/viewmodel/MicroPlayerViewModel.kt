package viewmodel

import com.dalbevel.model.video.Section
import com.dalbevel.ui.play.base.BasePlayerViewModel

/**
 * View model of the phone and micro players: the base player's state plus the goal-guide skip
 * flag, which the micro player reads once per guide showing.
 */
class MicroPlayerViewModel : BasePlayerViewModel() {
    private var goalSkipped = false

    /** The section now playing (set by the player when the catalog loads one). */
    val currentSection: Section
        get() = section

    fun isGoalSkipped(): Boolean = goalSkipped

    fun setGoalSkipped(skipped: Boolean) {
        goalSkipped = skipped
    }
}
