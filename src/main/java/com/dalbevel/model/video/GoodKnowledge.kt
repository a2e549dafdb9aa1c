/*
 * Holds one knowledge item with a show time, an optional end time and a confirmation flag, and
 * writes it to an Android Parcel. The parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, so adding, removing or reordering a field means changing both.
 */
package com.dalbevel.model.video

import android.os.Parcel
import android.os.Parcelable

data class GoodKnowledge(
    val goodKnowledgeId: Int,
    val goodKnowledgeContent: String? = null,
    val showtime: Int,
    val endtime: Int? = null,
    val isConfirm: Boolean
) : Parcelable {
    /**
     * For example, a parcel holding 1 then 90 gives endtime 90, while a lone 0 gives null, and the
     * next int then becomes isConfirm.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt() != 0
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(goodKnowledgeId)
        parcel.writeString(goodKnowledgeContent)
        parcel.writeInt(showtime)
        // A present value is preceded by a 1 marker; a missing one is written as a single 0
        parcel.writeInt(endtime.let {
            if (it == null)
                0
            else {
                // This runs while the outer call's argument is still being worked out, so the 1
                // goes in before the value.
                parcel.writeInt(1)
                it
            }
        })
        // Booleans are written as 1 or 0, and the reader treats any nonzero int as true.
        parcel.writeInt(if (isConfirm) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<GoodKnowledge> {
        override fun createFromParcel(parcel: Parcel): GoodKnowledge {
            return GoodKnowledge(parcel)
        }

        override fun newArray(size: Int): Array<GoodKnowledge?> {
            return arrayOfNulls(size)
        }
    }
}
