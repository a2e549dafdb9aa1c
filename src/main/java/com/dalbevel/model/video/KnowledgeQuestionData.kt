/*
 * Carries a typed list of question references. It is written to a Parcel as cellChildType, then
 * the item count, then each KnowledgeQuestionItem through that item's own writeToParcel.
 */
package com.dalbevel.model.video

import android.os.Parcel
import android.os.Parcelable

data class KnowledgeQuestionData(
    val cellChildType: Int = 0,
    val data: List<KnowledgeQuestionItem> = emptyList()
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<KnowledgeQuestionData> {
        override fun createFromParcel(parcel: Parcel): KnowledgeQuestionData {
            return KnowledgeQuestionData(
                cellChildType = parcel.readInt(),
                parcel.readInt().let { size ->
                    val tempList = ArrayList<KnowledgeQuestionItem>(size)
                    for (i in 0 until size) {
                        tempList.add(KnowledgeQuestionItem.createFromParcel(parcel))
                    }
                    tempList
                }
            )
        }

        override fun newArray(size: Int): Array<KnowledgeQuestionData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(cellChildType)
        // The size must come before the items so that createFromParcel knows how many to read
        // back.
        parcel.writeInt(data.size)
        data.forEach { item ->
            item.writeToParcel(parcel, flags)
        }
    }
}
