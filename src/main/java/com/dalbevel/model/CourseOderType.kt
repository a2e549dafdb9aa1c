/*
 * Pairs the two boolean flags isFine and isJwb.
 */
package com.dalbevel.model

data class CourseOderType(
    val isFine: Boolean,
    val isJwb: Boolean
) {
}
