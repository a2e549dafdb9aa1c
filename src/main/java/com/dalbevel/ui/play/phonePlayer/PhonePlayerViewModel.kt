/*
 * Adds coupon handling to the player view model. loadCoupon checks a coupon on the IO dispatcher
 * and, when the user has a coupon advert, fetches and caches the coupon's details. It then posts
 * success through couponResult or sets couponFailed. When nothing is cached, getCouponInfo falls
 * back to the user's coupon advert.
 */
package com.dalbevel.ui.play.phonePlayer

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.network.ApiService
import result.ApiResult as DataWrapper
import result.RetrofitClient as ServiceCreator
import app.util.Logger as LogUtils
import com.dalbevel.model.CouponInfo
import com.dalbevel.ui.play.base.BasePlayerViewModel
import com.dalbevel.utils.UserUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PhonePlayerViewModel :BasePlayerViewModel(){
    private var couponInfo: CouponInfo? = null
    var couponFailed = false
    val couponResult = MutableLiveData<DataWrapper<Unit>>()

    fun loadCoupon(adCouponId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            requestResult<Unit> {
                ServiceCreator.create(ApiService::class.java).checkCoupon(adCouponId)
                UserUtils.getInstance().getUser().couponAdvert?.apply {
                    val apiCoupon = ServiceCreator.create(ApiService::class.java).getCouponInfo(adCouponId)
                    // The fetched record is stamped with the requested id before it is cached.
                    apiCoupon.couponID = adCouponId
                    couponInfo = apiCoupon
                }
            }.apply {
                if (isSuccess()) {
                    // A successful run clears the cache, so the next getCouponInfo reads the
                    // advert's coupon again. postValue is used because this block runs off the
                    // main thread.
                    couponInfo = null
                    couponResult.postValue(this)
                } else {
                    LogUtils.error("getCoupon  fail")
                    couponFailed = true
                }
            }
        }

    }

    fun getCouponInfo(): CouponInfo? {
        // Returns null when nothing is cached and the user has no coupon advert.
        if (couponInfo == null) {
            val couponAdvert = UserUtils.getInstance().getUser().couponAdvert
            couponInfo = couponAdvert?.couponInfo
        }
        return couponInfo
    }

    fun setCouponInfo(info: CouponInfo?) {
        couponInfo = info
    }
}
