/*
 * Function object that, applied to a CommonConfig, turns off its canChangeToken flag.
 */
package com.dalbevel.ui.old_login

import com.dalbevel.model.CommonConfig

internal object DisableTokenChange : (CommonConfig) -> Unit {
    override fun invoke(commonConfig: CommonConfig) {
        commonConfig.canChangeToken = false
    }
}
