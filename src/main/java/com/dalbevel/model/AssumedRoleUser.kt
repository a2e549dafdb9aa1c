/*
 * Holds two nullable strings without defaults; both must be passed, even null.
 */
package com.dalbevel.model

data class AssumedRoleUser(
    var Arn: String?,
    var AssumedRoleId: String?
)
