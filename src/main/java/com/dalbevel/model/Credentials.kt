/*
 * Mutable holder for four nullable credential strings, including an expiration and a security
 * token.
 */
package com.dalbevel.model

data class Credentials(
    var AccessKeyId: String?,
    var AccessKeySecret: String?,
    var Expiration: String?,
    var SecurityToken: String?
)
