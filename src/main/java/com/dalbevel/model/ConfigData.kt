/*
 * Wraps a single Boolean switch as a Parcelable. It is written as one int and read back as a
 * Boolean.
 */
package com.dalbevel.model

import android.os.Parcel
import android.os.Parcelable

data class ConfigData (
    var canSkipGoal: Boolean = false,//是否用板书流程打点 true是 false否
) : Parcelable {
    /**
     * Any non-zero int reads back as true, so the result matches the 1 or 0 written below.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
    ) {
    }

    /**
     * CommonConfig writes this object right after its aiAnswerState, so this single int sits at
     * that point in the parent parcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (canSkipGoal) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ConfigData> {
        override fun createFromParcel(parcel: Parcel): ConfigData {
            return ConfigData(parcel)
        }

        override fun newArray(size: Int): Array<ConfigData?> {
            return arrayOfNulls(size)
        }
    }

}
