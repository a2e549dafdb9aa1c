/*
 * Pairs a subject id with a question id and writes them to a Parcel as two ints, subjectId first.
 * KnowledgeQuestionData embeds these records by calling writeToParcel and createFromParcel
 * directly on each list element.
 */
package com.dalbevel.model.video

import android.os.Parcel
import android.os.Parcelable

data class KnowledgeQuestionItem(
    val subjectId: Int = 0,
    val questionId: Int = 0
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<KnowledgeQuestionItem> {
        override fun createFromParcel(parcel: Parcel): KnowledgeQuestionItem {
            // The order must match writeToParcel, because a containing parcel continues straight
            // after questionId.
            return KnowledgeQuestionItem(
                subjectId = parcel.readInt(),
                questionId = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<KnowledgeQuestionItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(subjectId)
        parcel.writeInt(questionId)
    }
}
