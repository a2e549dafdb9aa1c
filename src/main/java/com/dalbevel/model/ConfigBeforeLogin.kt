/*
 * Carries a single registration flag as a Parcelable, written and read back as one int.
 */
package com.dalbevel.model

import android.os.Parcel
import android.os.Parcelable

data class ConfigBeforeLogin(
    val isNewReg: Int = 0 //是否新注册 1是0否
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt()
    ) {
    }

    /**
     * The int is stored as given, so any value, not only 1 or 0, comes back unchanged.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(isNewReg)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ConfigBeforeLogin> {
        override fun createFromParcel(parcel: Parcel): ConfigBeforeLogin {
            return ConfigBeforeLogin(parcel)
        }

        override fun newArray(size: Int): Array<ConfigBeforeLogin?> {
            return arrayOfNulls(size)
        }
    }

}
