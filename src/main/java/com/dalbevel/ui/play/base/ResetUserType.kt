/*
 * A single shared callback that sets userType to 0 in the given config's aiAnswerState.
 */
package com.dalbevel.ui.play.base

import com.dalbevel.model.CommonConfig

internal object ResetUserType : (CommonConfig) -> Unit {
    override operator fun invoke(p1: CommonConfig) = resetUserType(p1)

    private fun resetUserType(update: CommonConfig) {
        update.aiAnswerState.userType = 0
    }
}
