/*
 * Carries five nullable teacher strings and implements Parcelable by hand. writeToParcel writes
 * id, desc, name, photo and certification in that order, and Creator reads them back in the same
 * order, so a field added or reordered must change in both places. @JvmField exposes CREATOR as
 * the static field Android looks up when unparceling.
 */
package com.dalbevel.model

import android.os.Parcel
import android.os.Parcelable

data class Teacher(
    var id: String?,
    var desc: String?,
    var name: String?,
    var photo: String?,
    var certification: String?
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(desc)
        out.writeString(name)
        out.writeString(photo)
        out.writeString(certification)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Teacher> {
        override fun createFromParcel(parcel: Parcel): Teacher {
            return Teacher(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Teacher?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Teacher> = Creator()
    }
}
