/*
 * Carries three nullable course and textbook identifiers and parcels them as three strings. The
 * Parcel constructor reads the strings in the order writeToParcel writes them. The companion
 * CREATOR builds instances through that constructor.
 */
package com.dalbevel.model

import android.os.Parcel
import android.os.Parcelable

data class Handout(
    var salesCourseGuid: String? = null,
    var realCourseGuid: String? = null,
    var textbookId: String? = null
) : Parcelable {


    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * Reordering these writes without changing the constructor would swap fields when they are
     * read back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(salesCourseGuid)
        parcel.writeString(realCourseGuid)
        parcel.writeString(textbookId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Handout> {
        override fun createFromParcel(parcel: Parcel): Handout {
            return Handout(parcel)
        }

        override fun newArray(size: Int): Array<Handout?> {
            return arrayOfNulls(size)
        }
    }
}
