/*
 * Runs checkCanAskQuestion31 through requestResultCatching on the view model.
 */
package com.dalbevel.ui.play.base

internal suspend fun BasePlayerViewModel.checkCanAskQuestion3() {
    requestResultCatching { checkCanAskQuestion31() }
}
