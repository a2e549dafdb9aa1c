/*
 * Suspends until the market REGISTER report calls back through RegisterCallback, which resumes on
 * success and on failure alike.
 */
package com.dalbevel.ui.login

import com.dalbevel.MainApplication
import com.dalbevel.market.MarketAction
import com.dalbevel.market.MarketApi
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun marketRegisterRequest(): Boolean {
    suspendCancellableCoroutine<Unit> { continuation ->
        val autoCallback = RegisterCallback(continuation)
        // Cancellation unregisters the callback from MarketApi.
        continuation.invokeOnCancellation {
            MarketApi.removeCallback(MarketAction.REGISTER, autoCallback)
        }
        MarketApi.uploadWithCallback(
            MainApplication.getInstance(),
            MarketAction.REGISTER,
            autoCallback
        )
    }
    // Reached after either outcome.
    return true
}
