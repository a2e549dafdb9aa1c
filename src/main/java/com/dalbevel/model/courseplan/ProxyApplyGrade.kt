/*
 * Groups ProxyApplySubject entries under a grade number, which defaults to -1.
 */
package com.dalbevel.model.courseplan

data class ProxyApplyGrade(
    var grade: Int = -1,
    var gradeCh: String = "",
    var groups: List<ProxyApplySubject>? = null
)
