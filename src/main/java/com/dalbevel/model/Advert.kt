/*
 * Parcelable holder of a validity flag and optional image and link strings.
 */
package com.dalbevel.model

import android.os.Parcel
import android.os.Parcelable

data class Advert(var isvalid: Boolean, var advertImage: String?, var advertUrl: String?) :
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The flag is written as 1 or 0, and the reading constructor maps any nonzero int back to
        // true.
        out.writeInt(if (isvalid) 1 else 0)
        out.writeString(advertImage)
        out.writeString(advertUrl)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Advert> = Creator()
    }

    class Creator : Parcelable.Creator<Advert> {
        override fun createFromParcel(parcel: Parcel) =
            Advert(parcel)

        override fun newArray(size: Int) = arrayOfNulls<Advert>(size)
    }

    /**
     * Reads fields in the order writeToParcel wrote them: int flag, then image, then url.
     */
    private constructor(parcel: Parcel) : this(
        isvalid = parcel.readInt() != 0,
        advertImage = parcel.readString(),
        advertUrl = parcel.readString()
    )


}
