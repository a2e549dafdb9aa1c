/*
 * Bridges MarketApi's callback to a suspended coroutine by resuming its continuation when either
 * outcome arrives.
 */
package com.dalbevel.ui.login

import app.util.Logger
import com.dalbevel.market.MarketApi
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class RegisterCallback(
    private val continuation: CancellableContinuation<Unit>
) : MarketApi.MarketCallback {
    override fun onFailure() {
        Logger.e("MarketApi", "REGISTER 上报失败")
        // The isActive check skips a continuation already cancelled or resumed, since a second
        // resume throws.
        if (continuation.isActive) {
            continuation.resume(Unit)
        }
    }

    override fun onSuccess() {
        Logger.e("MarketApi", "REGISTER 上报完成")
        // Same guard as onFailure.
        if (continuation.isActive) {
            continuation.resume(Unit)
        }
    }

}
