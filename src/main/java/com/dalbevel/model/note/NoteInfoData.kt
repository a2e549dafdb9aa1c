/*
 * Wraps a list of NoteInfo sections for parcelling: a count, then each section written by NoteInfo
 * itself.
 */
package com.dalbevel.model.note

import android.os.Parcel
import android.os.Parcelable

data class NoteInfoData(var list: List<NoteInfo>) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(list.size)
        list.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NoteInfoData> {
            override fun createFromParcel(parcel: Parcel): NoteInfoData {
                val size = parcel.readInt()
                // Each NoteInfo read consumes its whole section, notes included, and leaves the
                // parcel at the start of the next one; a count of zero gives an empty list.
                val list = List(size) {
                    NoteInfo.CREATOR.createFromParcel(parcel)
                }
                return NoteInfoData(list)
            }

            override fun newArray(size: Int): Array<NoteInfoData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
