/*
 * Contract for readiness checks, AdvertAction registration, per-action channel lookup and
 * reporting a DeviceIdentifier for a MarketAction.
 */
package app.advert

import com.dalbevel.market.MarketAction

interface AdvertReporter {
    fun isReady(): Boolean
    fun registerAction(action: AdvertAction)
    fun report(identifier: DeviceIdentifier, action: MarketAction)

    fun onMarketAction(action: MarketAction)

    fun resolveChannel(action: MarketAction): String
}
