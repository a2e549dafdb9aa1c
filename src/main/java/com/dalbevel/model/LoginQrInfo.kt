/*
 * Holds two nullable strings that both default to null, so a no-argument instance is valid.
 */
package com.dalbevel.model

data class LoginQrInfo(val url:String? = null, val qrcodeSecret:String? = null)
