/*
 * Opens the feedback screen with parameters from createFeedbackParam for the current section,
 * launched in the activity's lifecycle scope.
 */
package com.dalbevel.ui.play.base

import androidx.lifecycle.lifecycleScope
import com.dalbevel.model.video.Section
import com.dalbevel.ui.setting.FeedBackActivity
import kotlinx.coroutines.launch

internal suspend fun BasePlayerActivity<*, *>.suggest(section: Section) {
    FeedBackActivity.start(this, createFeedbackParam(section))
}

internal class SuggestAction(private val activity: BasePlayerActivity<*, *>) : () -> Unit {
    override fun invoke() {
        if (!activity.viewModel.isSectionInitialized()) {
            return
        }
        // The section is read before launching, so feedback uses the section current at the moment
        // of the click.
        val section = activity.viewModel.section
        activity.lifecycleScope.launch {
            activity.suggest(section)
        }
    }
}
