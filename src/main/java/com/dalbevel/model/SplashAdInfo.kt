/*
 * Splash ad fields; toAdvert passes all three, in order, into Advert.
 */
package com.dalbevel.model

data class SplashAdInfo(
    var isValid: Boolean,
    var adImage: String?,
    var adUrl: String?
) {
    fun toAdvert(): Advert {
        return Advert(isValid, adImage, adUrl)
    }
}
