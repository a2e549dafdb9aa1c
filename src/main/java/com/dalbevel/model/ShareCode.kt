/*
 * Wraps a share code, which may be null.
 */
package com.dalbevel.model

data class ShareCode(var code: String?)
