/*
 * Holds an online-limit check result, and every field has a default, so it can be built with no
 * arguments.
 */
package com.dalbevel.model

data class SchoolOnlineCheck(
    var limited: Boolean = false,
    var schoolKey: String? = null,
    var maxOnline: Int? = null,//最大在线数
    var message: String? = null,//提示语
    var onlineList: List<String>?=null
)
