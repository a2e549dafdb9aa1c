/*
 * Mutable holder whose type defaults to 1 and isTrueExam to false; both Long times, startId and
 * both lists start null.
 */
package com.dalbevel.model.courseplan

data class TrainingCatalog(
    var type: Int = 1,
    var baseTime: Long? = null,
    var maxTime: Long? = null,
    var startId: Int? = null,
    var isTrueExam: Boolean = false,
    var lastSelected: List<Int>? = null,
    var catalogs: List<Catalog>? = null
)
