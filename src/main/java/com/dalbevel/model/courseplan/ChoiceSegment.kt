package com.dalbevel.model.courseplan

/**
 * Both ids are required, and two segments are equal only when textbookId and segmentId both match.
 */
data class ChoiceSegment(
    val textbookId: Int,
    val segmentId: Int
) {

}
