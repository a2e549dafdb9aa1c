/*
 * Holds the details of an available app build and flattens them into an Android Parcel so an
 * instance can be passed between components. writeToParcel writes the eight fields in constructor
 * order, and CREATOR reads them back in that same order, so a field added to one side must be
 * added to the other at the same position.
 */
package com.dalbevel.model

import android.os.Parcel
import android.os.Parcelable

data class VersionInfo(
    var apkSize: Long,
    var apkUrl: String,
    var apkUrlList: List<String?>?,
    var forceUpdate: Boolean,
    var md5: String,
    var updateInfo: String,
    var versionCode: Int,
    var versionName: String
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeLong(apkSize)
            writeString(apkUrl)
            writeStringList(apkUrlList)
            // The Boolean travels as an Int, 1 or 0, and is read back as true for any non-zero
            // value.
            writeInt(if (forceUpdate) 1 else 0)
            writeString(md5)
            writeString(updateInfo)
            writeInt(versionCode)
            writeString(versionName)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VersionInfo> {
            override fun createFromParcel(parcel: Parcel) = VersionInfo(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.createStringArrayList(),
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<VersionInfo?>(size)
        }
    }
}
