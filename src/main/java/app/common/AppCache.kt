/*
 * Keeps session-wide state in memory as mutable singleton fields, read and written directly by
 * other code. clear() resets the banner, scale, token, splash, phone, channel, VIP and ad fields
 * and replaces the stored common config. timestamp, ready and couponAdvert keep their values.
 */
package app.common

import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.AppBanner
import com.dalbevel.model.CommonConfig
import com.dalbevel.model.CouponAdvert

object AppCache {
    var banner: AppBanner? = null
    var scale: Float? = null
    var timestamp = 0L
    var ready = false
    var accessToken: String? = null
    var couponAdvert: CouponAdvert? = null
    /**
     * Only this object can change it, and clear() sets it back to 2.
     */
    var cacheVersion = 2
        private set
    var splashUrl: String? = null
    var phone: String? = null
    var channel: String? = null
    var vipFlag: Boolean? = null
    var adsEnabled: Boolean = false

    fun clear() {
        cacheVersion = 2
        DataStoreProperty.commonConfig = CommonConfig()
        banner = null
        scale = null
        adsEnabled = false
        accessToken = null
        splashUrl = null
        phone = null
        channel = null
        vipFlag = false
    }
}
