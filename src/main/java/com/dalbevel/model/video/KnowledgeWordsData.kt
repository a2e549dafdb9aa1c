/*
 * Carries a typed list of strings and writes it to a Parcel as cellChildType followed by a string
 * list, read back in the same order.
 */
package com.dalbevel.model.video

import android.os.Parcel
import android.os.Parcelable

data class KnowledgeWordsData(
    val cellChildType: Int = 0,
    val data: List<String> = emptyList()
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<KnowledgeWordsData> {
        override fun createFromParcel(parcel: Parcel): KnowledgeWordsData {
            return KnowledgeWordsData(
                cellChildType = parcel.readInt(),
                data = parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<KnowledgeWordsData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(cellChildType)
        parcel.writeStringList(data)
    }
}
