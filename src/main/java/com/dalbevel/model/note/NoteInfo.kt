/*
 * Groups the notes of one section. It writes them to a Parcel as the section id, then a count,
 * then each Note in turn, and the CREATOR reads the same sequence back.
 */
package com.dalbevel.model.note

import android.os.Parcel
import android.os.Parcelable

data class NoteInfo(var sectionId: String, var notes: List<Note>) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sectionId)
        dest.writeInt(notes.size)
        notes.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NoteInfo> {
            override fun createFromParcel(parcel: Parcel): NoteInfo {
                // The non-null assertion makes this throw if the parcel holds a null section id.
                val sectionId = parcel.readString()!!
                val size = parcel.readInt()
                // Reads exactly size notes, so the count must come before them, as writeToParcel
                // writes it.
                val notes = List(size) {
                    Note.CREATOR.createFromParcel(parcel)
                }
                return NoteInfo(
                    sectionId, notes
                )
            }

            override fun newArray(size: Int): Array<NoteInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
