/*
 * Parcelable value pairing a date string with a count; equality and hashing use both fields, and
 * CREATOR rebuilds instances in the order writeToParcel writes them.
 */
package com.dalbevel.ui.m_play.view

import android.os.Parcel
import android.os.Parcelable

class SkipTimes(var date: String, var times: Int) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SkipTimes> = SkipTimesCreator()
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SkipTimes) {
            return false
        }
        return date == other.date && times == other.times
    }

    override fun hashCode(): Int = 31 * date.hashCode() + times

    override fun toString(): String {
        return "SkipTimes(date=$date, times=$times)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(date)
        dest.writeInt(times)
    }

    class SkipTimesCreator : Parcelable.Creator<SkipTimes> {
        override fun createFromParcel(parcel: Parcel): SkipTimes {
            // Reads must follow the write order, string then int; the !! throws if the parcel held
            // a null string.
            return SkipTimes(parcel.readString()!!, parcel.readInt())
        }

        override fun newArray(size: Int): Array<SkipTimes?> {
            return arrayOfNulls(size)
        }
    }
}
