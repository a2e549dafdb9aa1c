/*
 * Runs planCompleteSection5sTraining inside requestValue and does not return what requestValue
 * yields.
 */
package com.dalbevel.ui.play.base

suspend fun BasePlayerViewModel.planCompleteSection5s() {
    requestValue {
        planCompleteSection5sTraining()
    }
}
