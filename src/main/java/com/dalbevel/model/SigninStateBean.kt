/*
 * Sign-in state where every field is nullable, yet each defaults to zero, false or null.
 */
package com.dalbevel.model

data class SigninStateBean(
    var userid: String? = null,
    var alreadyObtained: Int? = 0,
    var defaultAddr: Int? = 0,
    var totalPoint: Int? = 0,
    var isCheckIn: Boolean? = false,
    var tmpToken: String? = null,
    var nickName: String? = null)
