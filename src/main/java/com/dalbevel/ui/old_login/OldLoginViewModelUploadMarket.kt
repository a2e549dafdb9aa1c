/*
 * Suspends until the market SDK reports that the REGISTER upload has ended, bridging its callback
 * to a coroutine through RegisterCallback.
 */
package com.dalbevel.ui.old_login

import com.dalbevel.MainApplication
import com.dalbevel.market.MarketAction
import com.dalbevel.market.MarketApi
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun uploadMarket(): Boolean {
    suspendCancellableCoroutine<Unit> { cont ->

        val callback = RegisterCallback(cont)

        // If the coroutine is cancelled first, the callback is unregistered so the SDK stops
        // holding it.
        cont.invokeOnCancellation {
            MarketApi.removeCallback(MarketAction.REGISTER, callback)
        }

        MarketApi.uploadWithCallback(
            MainApplication.getInstance(),
            MarketAction.REGISTER,
            callback
        )
    }
    // 上报结束后无论成功与否都返回 true
    return true
}
