/*
 * Claims the coupon, then fetches its info and stores it on the current user's coupon advert.
 */
package com.dalbevel.ui.player

import com.dalbevel.utils.UserUtils
import result.RetrofitClient as ApiClient
import app.network.ApiService

suspend fun loadCouponAdvert(couponId: Int) {
    ApiClient.create(ApiService::class.java).receiveCoupon(couponId)
    // With no advert, the claim still stands but no info is fetched.
    val ad = UserUtils.getInstance().getUser().couponAdvert ?: return
    val newInfo = ApiClient.create(ApiService::class.java).getCouponInfo(couponId).apply {
        this.couponID = couponId
    }
    ad.couponInfo = newInfo
}
