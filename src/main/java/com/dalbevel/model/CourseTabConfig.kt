/*
 * Carries four Boolean show flags across Android component boundaries as a Parcelable.
 * writeToParcel stores each flag as an int, 1 or 0, and the Parcel constructor reads them back in
 * the same order.
 */
package com.dalbevel.model

import android.os.Parcel
import android.os.Parcelable

data class CourseTabConfig(
    val showJHX: Boolean,
    val showDZX: Boolean,
    val showNewJHX: Boolean,
    val showDJXV2: Boolean
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<CourseTabConfig> {
        override fun createFromParcel(parcel: Parcel): CourseTabConfig {
            return CourseTabConfig(parcel)
        }

        override fun newArray(size: Int): Array<CourseTabConfig?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads the four ints in the order writeToParcel wrote them, treating any nonzero value as
     * true; changing either order would put flags into the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (showJHX) 1 else 0)
        parcel.writeInt(if (showDZX) 1 else 0)
        parcel.writeInt(if (showNewJHX) 1 else 0)
        parcel.writeInt(if (showDJXV2) 1 else 0)
    }
}
