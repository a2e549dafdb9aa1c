/*
 * Parcelable record of a paid course's guid and its authType and authId values. Because the
 * companion object is named CREATOR, Android finds it as the required static creator.
 */
package com.dalbevel.model

import android.os.Parcel
import android.os.Parcelable

data class CoursePaid(
    var salesCourseGuid:String,
    var authType: Int,
    var authId: Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Field order here must match the read order in createFromParcel: guid first, then
        // authType, then authId.
        out.writeString(this.salesCourseGuid)
        out.writeInt(this.authType)
        out.writeInt(this.authId)
    }

    companion object CREATOR : Parcelable.Creator<CoursePaid> {
        override fun createFromParcel(source: Parcel): CoursePaid {
            // The !! throws if the parcel holds a null string where the guid is expected.
            return CoursePaid(source.readString()!!, source.readInt(), source.readInt())
        }

        override fun newArray(size: Int): Array<CoursePaid?> {
            return arrayOfNulls(size)
        }
    }

}
