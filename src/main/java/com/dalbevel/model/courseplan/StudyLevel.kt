/*
 * Holds a study level's key, name, introduction, score and enabled flag, and lets it pass through
 * a Parcel. writeToParcel writes the fields in constructor order and Creator reads them back in
 * that same order, so both must change together.
 */
package com.dalbevel.model.courseplan

import android.os.Parcel
import android.os.Parcelable

import selection.SelectItem

data class StudyLevel(
    var key: String? = null,
    var name: String? = null,
    var introduction: String? = null,
    var score: String? = null,
    override var enabled: Boolean = true
) : Parcelable, SelectItem {
    override val selectContext: String
        get() = key ?: ""

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(key)
        out.writeString(name)
        out.writeString(introduction)
        out.writeString(score)
        // Enabled is stored as 1 or 0; createFromParcel treats any non-zero value as true.
        out.writeInt(if (enabled) 1 else 0)
    }

    class Creator : Parcelable.Creator<StudyLevel> {
        override fun createFromParcel(parcel: Parcel): StudyLevel {
            return StudyLevel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<StudyLevel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StudyLevel> = Creator()
    }
}
