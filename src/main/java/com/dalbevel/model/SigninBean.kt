/*
 * Mutable sign-in result; flags start false, counts zero, and userid null.
 */
package com.dalbevel.model

class SigninBean {

    var isFirstArrival = false
    var isMaxLimit = false
    var platformAlreadyObtained: Int = 0
    var thisAcquisition: Int = 0
    var totalPoint: Int = 0
    var userid: String? = null
}
