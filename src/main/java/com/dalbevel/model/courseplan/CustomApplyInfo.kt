/*
 * Carries a single non-null hasPackage flag with no default value.
 */
package com.dalbevel.model.courseplan

data class CustomApplyInfo(
    val hasPackage: Boolean,
)
