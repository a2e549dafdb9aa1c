/*
 * Carries the same interaction fields as Immediate, plus text content, a time and end time, and a
 * loading flag, all written to an Android Parcel. The ten fields must be written and read in the
 * same order: id sits behind a presence flag, content is a nullable string and loadingContent is 0
 * or 1. A change on one side must be matched on the other.
 */
package com.dalbevel.model.video

import android.os.Parcel
import android.os.Parcelable

data class Inspiring(
    var id: Int? = null,
    var interactionContentId: Int = 0,
    var interactionDataId: Int = 0,
    var showTime: Int = 0,
    var interactionType: Int = 0,
    var sectionId: Int = 0,
    var content: String? = null,
    var time: Int = 0,
    var endTime: Int = 0,
    var loadingContent: Boolean = false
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
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id.let {
            if (it == null) 0 else {
                parcel.writeInt(1)
                it
            }
        })
        parcel.writeInt(interactionContentId)
        parcel.writeInt(interactionDataId)
        parcel.writeInt(showTime)
        parcel.writeInt(interactionType)
        parcel.writeInt(sectionId)
        // Written between the ints, so the reader must call readString at this exact point.
        parcel.writeString(content)
        parcel.writeInt(time)
        parcel.writeInt(endTime)
        // This is written last, so it is read last; any nonzero int reads back as true.
        parcel.writeInt(if (loadingContent) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Inspiring> {
        override fun createFromParcel(parcel: Parcel): Inspiring {
            return Inspiring(parcel)
        }

        override fun newArray(size: Int): Array<Inspiring?> {
            return arrayOfNulls(size)
        }
    }
}
