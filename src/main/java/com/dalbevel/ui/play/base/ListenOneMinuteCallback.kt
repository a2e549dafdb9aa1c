/*
 * Uploads a one-minute listening market event once the base time plus the recorder's elapsed
 * listening time reaches a minute, unless the stored flag is already true.
 */
package com.dalbevel.ui.play.base

import com.dalbevel.MainApplication
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.market.MarketAction
import com.dalbevel.market.MarketApi
import app.listen.TimeStatsUtils

class ListenOneMinuteCallback(
    private val activity: BasePlayerActivity<*, *>,
    private val baseMillis: Long
) : () -> Unit {
    override fun invoke() {
        checkAndUpload()
    }

    private fun checkAndUpload() {
        val oneMinuteMarketEventUserId2 = DataStoreProperty.oneMinuteMarketEventUserId

        if (!oneMinuteMarketEventUserId2) {
            val listenSeconds = activity.statisticsRecorder.getElapsedTime()

            // Elapsed time is in seconds and the base is in milliseconds, so a baseMillis of 45000
            // plus 15 seconds gives 60000 and uploads.
            if (baseMillis + listenSeconds * 1000 >= 60_000) {
                val context = MainApplication.getInstance()
                MarketApi.upload(context, MarketAction.REGISTER_LISTEN_1M)
            }
        }
    }
}
