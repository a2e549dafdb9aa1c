/*
 * Runs planCompleteSection for this view model inside the view model's request wrapper.
 */
package com.dalbevel.ui.player

suspend fun PlayerViewModel.planCompleteSection5s() {
    request {
        planCompleteSection(this)
    }
}
