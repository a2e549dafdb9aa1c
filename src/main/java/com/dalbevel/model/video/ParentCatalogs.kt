/*
 * Holds a catalog id and name that can be passed through an Android Parcel.
 */
package com.dalbevel.model.video

import android.os.Parcel
import android.os.Parcelable

data class ParentCatalogs(
    var id: Int,
    var name: String
) : Parcelable {
    override fun describeContents() = 0

    /**
     * The write order must match the reads in createFromParcel: id first, then name.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ParentCatalogs> {
            override fun createFromParcel(parcel: Parcel): ParentCatalogs {
                // Throws if the parcel holds a null string where the name should be.
                return ParentCatalogs(parcel.readInt(), parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<ParentCatalogs?> {
                return arrayOfNulls(size)
            }
        }
    }
}
