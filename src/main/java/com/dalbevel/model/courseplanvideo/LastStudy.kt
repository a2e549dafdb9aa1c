/*
 * Holds three nullable Int ids, each defaulting to null when omitted.
 */
package com.dalbevel.model.courseplanvideo

data class LastStudy(
    var bookId: Int? = null,
    var lastJieId: Int? = null,
    var zhangId: Int? = null,
)
