/*
 * Function object that sets canChangeToken to false on any CommonConfig it is invoked with.
 */
package com.dalbevel.ui.login

import com.dalbevel.model.CommonConfig

private object DisableTokenChange : (CommonConfig) -> Unit {
    override fun invoke(config: CommonConfig) {
        config.canChangeToken = false
    }
}
