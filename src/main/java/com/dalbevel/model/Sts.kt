/*
 * Holds a role user, credentials and request id, each nullable and mutable.
 */
package com.dalbevel.model

data class Sts(
        var AssumedRoleUser: AssumedRoleUser?,
        var Credentials: Credentials?,
        var RequestId: String?
)
