package com.dalbevel.model.courseplan

/**
 * {
"segmentName": "代数",
"segmentId": 129,
"textbookId": 5
}
 */
data class TrainingSegments(
    val segmentName: String,
    val segmentId: Int,
    val textbookId: Int
)
