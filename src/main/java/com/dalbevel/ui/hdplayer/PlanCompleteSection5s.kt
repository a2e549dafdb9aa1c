/*
 * Wraps the section-completion request in requestValue and returns nothing from it.
 */
package com.dalbevel.ui.hdplayer

internal suspend fun HdPlayerViewModel.planCompleteSection5s() {
    requestValue {
        planCompleteSectionRequest()
    }
}
