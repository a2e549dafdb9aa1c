/*
 * Carries ad channel and attribution values as a Parcelable: writeToParcel writes the int and then
 * the five strings in declaration order, and Creator reads them back in that same order.
 */
package com.dalbevel.model

import android.os.Parcel
import android.os.Parcelable

data class UserAdChannel(val adType: Int, val inviteCode: String, val adParam: String,
                         val attribution: String, val dataIndustry: String, val link: String) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(adType)
        parcel.writeString(inviteCode)
        parcel.writeString(adParam)
        parcel.writeString(attribution)
        parcel.writeString(dataIndustry)
        parcel.writeString(link)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserAdChannel> = Creator()
    }

    class Creator : Parcelable.Creator<UserAdChannel> {

        override fun createFromParcel(parcel: Parcel): UserAdChannel {
            // Each readString is forced non-null with !!, so a null string at that position throws
            // NullPointerException.
            return UserAdChannel(parcel.readInt(), parcel.readString()!!, parcel.readString()!!,
                    parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<UserAdChannel?> {
            return arrayOfNulls(size)
        }
    }
}
