/*
 * Parcelable record of the last course level, passed between Android components by writing and
 * reading its four fields in one fixed order.
 */
package com.dalbevel.model

import android.os.Parcel
import android.os.Parcelable

data class LastCourseLevel(
    var salesCourseGuid: String?,
    var textbookId: Int = 0,
    var level: Int = 0,
    var courseCode: String
) : Parcelable {
    override fun describeContents() = 0
    /**
     * The write order must match the argument order in createFromParcel, or values land in the
     * wrong fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(salesCourseGuid)
        dest.writeInt(textbookId)
        dest.writeInt(level)
        dest.writeString(courseCode)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<LastCourseLevel> {
            // Only salesCourseGuid may come back null; courseCode is asserted non-null.
            override fun createFromParcel(parcel: Parcel) =
                LastCourseLevel(parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<LastCourseLevel>(size)
        }
    }

}
