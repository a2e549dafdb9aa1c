/*
 * Classifies a login identifier as MOBILE when its trimmed text passes the mobile-number check,
 * otherwise as USERNAME.
 */
package com.dalbevel.config

import app.util2.StringUtils

enum class ElveRelIdentifierType {
    USERNAME,
    MOBILE;

    companion object {
        fun fromIdentifier(identifier: String): ElveRelIdentifierType {
            return if (StringUtils.isMobileNumber(identifier.trim())) {
                MOBILE
            } else {
                USERNAME
            }
        }
    }
}
