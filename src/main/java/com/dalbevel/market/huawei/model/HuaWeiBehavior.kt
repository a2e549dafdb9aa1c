/*
 * Bundles an app, device and action time with three settable strings defaulting to empty.
 */
package com.dalbevel.market.huawei.model

data class HuaWeiBehavior(
    val appId: String,
    val deviceId: String,
    val actionTime: String,
    var deviceIdType:String = "",
    var actionType:String = "",
    var callBack: String=""
)
