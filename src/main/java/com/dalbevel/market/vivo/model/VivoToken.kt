/*
 * Pairs an access token with its expire value, both required.
 */
package com.dalbevel.market.vivo.model

data class VivoToken(val accessToken: String, val expire: Long)
