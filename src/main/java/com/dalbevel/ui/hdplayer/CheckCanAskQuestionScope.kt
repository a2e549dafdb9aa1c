package com.dalbevel.ui.hdplayer

/**
 * Runs the shared user update inside this view model's request block.
 */
private suspend fun HdPlayerViewModel.checkCanAskQuestionScope() {
    request {
        checkCanAskQuestionUserUpdate()
    }
}
