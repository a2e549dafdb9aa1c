/*
 * Reports the one-minute listen market event while the listen-reported flag is unset and the
 * listen time plus startTime reaches 60000.
 */
package com.dalbevel.ui.m_play

import com.dalbevel.MainApplication
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.market.MarketAction
import com.dalbevel.market.MarketApi
import app.listen.TimeStatsUtils

internal class RegisterListenMarketAction(
    private val activity: PhoneMPlayerActivity,
    private val startTime: Long
) : () -> Unit {

    override fun invoke() {
        // Listen time is passed through toSeconds and multiplied by 1000. For example, 45 plus a
        // startTime of 15000 gives 60000 and reports, while 44 does not.
        if (!DataStoreProperty.isListenReported() && TimeStatsUtils.toSeconds(activity.listenStatsHelper.listenTime()) * 1000 + startTime >= 60000L) {
            MarketApi.reportAction(MainApplication.getInstance(), MarketAction.REGISTER_LISTEN_1M)
        }
    }
}
