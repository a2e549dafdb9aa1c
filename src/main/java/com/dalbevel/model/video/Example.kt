package com.dalbevel.model.video

import android.os.Parcel
import android.os.Parcelable

/**
 * An exercise (example) or same-type video attached to a section. showTime > 0 makes it appear at
 * that play time; showTime 0 is shown apart from the video. sameOrder numbers the same-type videos
 * across a lesson (set by MicroSameOrderAllocator).
 */
data class Example(
    var guid: String? = null,
    var title: String? = null,
    var showTime: Int = 0,
    var isBelowVideo: Boolean = false,
    var cellChildId: String? = null,
    var cellChildType: Int? = null,
    var cellChildRef: String? = null,
    var cellChildRefType: Int? = null,
    var sameOrder: Int? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(guid)
        out.writeString(title)
        out.writeInt(showTime)
        out.writeInt(if (isBelowVideo) 1 else 0)
        out.writeString(cellChildId)
        out.writeValue(cellChildType)
        out.writeString(cellChildRef)
        out.writeValue(cellChildRefType)
        out.writeValue(sameOrder)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Example> = object : Parcelable.Creator<Example> {
            override fun createFromParcel(parcel: Parcel): Example = Example(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt() == 1,
                parcel.readString(),
                parcel.readValue(Example::class.java.classLoader) as Int?,
                parcel.readString(),
                parcel.readValue(Example::class.java.classLoader) as Int?,
                parcel.readValue(Example::class.java.classLoader) as Int?
            )

            override fun newArray(size: Int): Array<Example?> = arrayOfNulls(size)
        }
    }
}
