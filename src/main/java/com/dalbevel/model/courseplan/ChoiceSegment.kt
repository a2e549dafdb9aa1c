/*
 * Identifies a segment within a textbook, and is parcelable for passing between Android
 * components.
 */
package com.dalbevel.model.courseplan

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ChoiceSegment(
    val textbookId: Int,
    val segmentId: Int
) : Parcelable {

}
