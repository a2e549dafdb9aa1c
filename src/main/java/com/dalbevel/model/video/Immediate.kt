/*
 * Records one timed interaction (its content, data, type, section and show time) and writes it to
 * an Android Parcel. Only id can be null, so only id carries a presence flag; the other five ints
 * follow in declaration order, and the parcel constructor reads them in that same order.
 */
package com.dalbevel.model.video

import android.os.Parcel
import android.os.Parcelable

data class Immediate(
    var id: Int? = null,
    var interactionContentId: Int = 0,
    var interactionDataId: Int = 0,
    var showTime: Int = 0,
    var interactionType: Int = 0,
    var sectionId: Int = 0
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt().let {
            if (it == 0)
                null
            else
                parcel.readInt()
        },
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id.let {
            if (it == null) 0 else {
                // An id of 0 is written as 1 then 0 and reads back as 0, not null, because the
                // flag decides and not the value.
                parcel.writeInt(1)
                it
            }
        })
        parcel.writeInt(interactionContentId)
        parcel.writeInt(interactionDataId)
        parcel.writeInt(showTime)
        parcel.writeInt(interactionType)
        parcel.writeInt(sectionId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android rebuilds instances through this CREATOR; newArray gives typed arrays filled with
     * null.
     */
    companion object CREATOR : Parcelable.Creator<Immediate> {
        override fun createFromParcel(parcel: Parcel): Immediate {
            return Immediate(parcel)
        }

        override fun newArray(size: Int): Array<Immediate?> {
            return arrayOfNulls(size)
        }
    }
}
