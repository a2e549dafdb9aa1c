/*
 * Sets the config's AI answer user type to 0 when invoked.
 */
package com.dalbevel.ui.m_play

import com.dalbevel.model.CommonConfig

object ResetUserType : (CommonConfig) -> Unit {
    override fun invoke(config: CommonConfig) {
        config.aiAnswerState.userType = 0
    }
}
