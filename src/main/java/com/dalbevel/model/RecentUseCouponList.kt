package com.dalbevel.model

/**
 * 最近领取优惠券列表
 */
data class RecentUseCouponList(
    val list: List<UseCouponUser>
)
