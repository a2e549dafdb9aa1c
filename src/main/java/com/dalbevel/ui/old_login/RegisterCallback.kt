/*
 * Resumes a waiting coroutine when the market REGISTER upload ends, treating failure and success
 * alike.
 */
package com.dalbevel.ui.old_login

import app.util.Logger
import com.dalbevel.market.MarketApi
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class RegisterCallback(
    private val cont: CancellableContinuation<Unit>
) : MarketApi.MarketCallback {

    override fun onFailure() {
        Logger.e("MarketApi", "REGISTER 上报失败")
        // 失败也视为完成
        if (cont.isActive) {
            cont.resume(Unit)
        }
    }

    override fun onSuccess() {
        Logger.e("MarketApi", "REGISTER 上报完成")
        if (cont.isActive) {
            cont.resume(Unit)
        }
    }
}
