/*
 * Holds one visit-status flag that is nullable, mutable and defaults to true.
 */
package com.dalbevel.model

data class PersonalizedSetting(
    var visitStatus: Boolean? = true
)
