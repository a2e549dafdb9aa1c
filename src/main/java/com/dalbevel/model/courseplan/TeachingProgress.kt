/*
 * Mutable entry that is selectable with empty text by default; id and desc start null.
 */
package com.dalbevel.model.courseplan

data class TeachingProgress(
    var id: Int? = null,
    var desc: String? = null,
    var isCanSelect: Boolean = true,
    var text: String = ""
)
