/*
 * Implements AdvertReporter by delegating to a fixed list of two VivoApiClient instances. report
 * fans out to every client in list order, while registerAction, resolveChannel and isReady consult
 * only the first client, so the order of the list decides which client answers those calls.
 */
package market

import app.advert.AdvertAction
import app.advert.AdvertReporter
import app.advert.DeviceIdentifier
import com.dalbevel.market.MarketAction
import com.dalbevel.market.vivo.VivoApiClient

class MarketDispatcher : AdvertReporter {

    private var dispatch: List<VivoApiClient> = listOf(
        VivoApiClient("<VIVO_SRC_ID_1>", null),
        VivoApiClient("<VIVO_SRC_ID_2>", "2"),
    )

    override fun registerAction(listener: AdvertAction) {
        dispatch[0].registerAction(listener)
    }

    override fun onMarketAction(action: MarketAction) {
    }

    override fun report(
        identifier: DeviceIdentifier,
        action: MarketAction
    ) {
        dispatch.forEach { it.report(identifier,action) }
    }

    override fun resolveChannel(action: MarketAction): String {
        //VivoApi channel
        return dispatch[0].resolveChannel(action)
    }

    override fun isReady(): Boolean = dispatch[0].isReady()

}
