/*
 * Stores a device type and an enablePhotos integer, which defaults to 1 when omitted.
 */
package com.dalbevel.model

data class LoginLimit(var deviceType:Int, var enablePhotos:Int = 1)
