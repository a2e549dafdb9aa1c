package db

import android.content.Context
import app.util.Logger

/**
 * Reads the device's OAID (the advertising id of Chinese Android vendors, served by the MSA/OAID
 * SDK of com.bun.miitmdid) for market reports. The vendor SDK is not part of this build, so no
 * OAID can be read: every request answers failure at once, and MarketApi falls back to ANDROID_ID.
 */
class OaidSdk private constructor() {

    private var debug = false

    fun setDebugMode(debug: Boolean) {
        this.debug = debug
    }

    fun requestOaid(context: Context, callback: (OaidResult) -> Unit) {
        if (debug) Logger.debug("OaidSdk: no OAID provider in this build")
        callback(OaidResult(false))
    }

    companion object {
        val instance: OaidSdk by lazy { OaidSdk() }
    }
}
