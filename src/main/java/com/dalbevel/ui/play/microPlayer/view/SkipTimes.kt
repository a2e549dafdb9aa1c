/*
 * Parcelable pair of a date string and a times count, compared by value.
 */
package com.dalbevel.ui.play.microPlayer.view

import android.os.Parcel
import android.os.Parcelable

class SkipTimes(
    var date: String,
    var times: Int
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SkipTimes> = object : Parcelable.Creator<SkipTimes> {
            // Reads the fields in the order writeToParcel writes them, date then times; a null
            // date string makes the !! throw.
            override fun createFromParcel(parcel: Parcel) = SkipTimes(
                parcel.readString()!!,
                parcel.readInt()
            )

            override fun newArray(size: Int) = arrayOfNulls<SkipTimes>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(date)
            writeInt(times)
        }
    }

    /**
     * Equality and hashCode both use date and times. Because both are var, changing one while the
     * object is a hash key makes it unreachable there.
     */
    override fun equals(other: Any?) = when {
        this === other -> true
        other !is SkipTimes -> false
        date != other.date -> false
        else -> times == other.times
    }

    override fun hashCode(): Int = 31 * date.hashCode() + times

    override fun toString(): String =
        "SkipTimes(date=$date, times=$times)"
}
