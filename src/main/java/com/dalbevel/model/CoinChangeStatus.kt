/*
 * Pairs a nullable user type with a reassignable, nullable coin change status code.
 */
package com.dalbevel.model

data class CoinChangeStatus (
        val userType: Int?,
        /*
        * 0未返还（属于退出房间）
        * 1未处罚（没有主动退出房间）
        * 2已返还
        * 3已给主播
        *
        * */
        var changeStatus: Int?
)
