/*
 * Groups the splash ad, banner and user-attached info; each may be null.
 */
package com.dalbevel.model

data class StartParams(
    val splashAdInfo: SplashAdInfo?,
    val adBannerInfo: AppBanner?,
    val userAttachedInfo: WechatInfo?
)
