/*
 * Handler type that AdvertReporter.registerAction accepts; execute takes a String ApiResult, the
 * reporter and a MarketAction.
 */
package app.advert

import com.dalbevel.market.MarketAction
import result.ApiResult

interface AdvertAction {
    fun execute(
        result: ApiResult<String>,
        reporter: AdvertReporter,
        action: MarketAction
    )
}
