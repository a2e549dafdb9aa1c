/*
 * Holds optional season, grade, subject, term and sale-mode values and flattens them into a Parcel
 * so they can pass between Android components. createFromParcel must read the fields in exactly
 * the order writeToParcel writes them. Each nullable Int travels as a presence flag followed by
 * its value.
 */
package com.dalbevel.model.courseplan

import android.os.Parcel
import android.os.Parcelable

data class ContinueSaleInfo(
        var seasonId: Int? = null,
        var gradeType: Int? = null,
        var subject: String? = null,
        var seasonName: String? = null,
        var term: Int? = null,
        var saleMode: String? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A nullable Int is written as 0 alone when null, or as 1 followed by the value; for
        // example, seasonId 7 writes 1 then 7, so the reader knows whether a second int follows.
        if (seasonId == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(seasonId!!)
        }
        if (gradeType == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(gradeType!!)
        }
        // writeString accepts null directly, so the String fields need no presence flag.
        parcel.writeString(subject)
        parcel.writeString(seasonName)
        if (term == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(term!!)
        }
        parcel.writeString(saleMode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContinueSaleInfo> {
        override fun createFromParcel(parcel: Parcel): ContinueSaleInfo {
            return ContinueSaleInfo(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ContinueSaleInfo?> {
            return arrayOfNulls(size)
        }
    }
}
