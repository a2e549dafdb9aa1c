/*
 * Carries an alert type and four optional strings through an Android Parcel. writeToParcel and the
 * private Parcel constructor must keep the same field order, because Parcel values are read back
 * by position rather than by name. The platform finds the CREATOR field, whose Creator hands each
 * Parcel to that constructor.
 */
package com.dalbevel.model

import android.os.Parcel
import android.os.Parcelable

data class AcquisitionInfo(
    val alertType: Int,
    val teacherMobile: String? = null,
    val linkUrl: String? = null,
    var pageUrl: String? = null,
    var scheme: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(alertType)
        out.writeString(teacherMobile)
        out.writeString(linkUrl)
        out.writeString(pageUrl)
        out.writeString(scheme)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AcquisitionInfo> = Creator()
    }

    class Creator : Parcelable.Creator<AcquisitionInfo> {
        override fun createFromParcel(parcel: Parcel) =
            AcquisitionInfo(parcel)

        /**
         * The array starts filled with nulls, at the requested size.
         */
        override fun newArray(size: Int) = arrayOfNulls<AcquisitionInfo>(size)
    }

    private constructor(parcel: Parcel) : this(
        alertType = parcel.readInt(),
        teacherMobile = parcel.readString(),
        linkUrl = parcel.readString(),
        pageUrl = parcel.readString(),
        scheme = parcel.readString()
    )

}
