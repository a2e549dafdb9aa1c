/*
 * Runs the question-permission refresh through the view model's requestResult wrapper.
 */
package com.dalbevel.ui.hdplayer

internal suspend fun HdPlayerViewModel.checkCanAskQuestionScope() {
    requestResult {
        checkCanAskQuestionUserUpdate()
    }
}
