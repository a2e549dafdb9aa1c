/*
 * Groups a section's id and name with its child entries, and parcels them as a count followed by
 * each child's own parcel data.
 */
package com.dalbevel.model.note

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

data class NoteSectionInfo(var sectionId: String,
                           var sectionName: String?,
                           var children: List<NoteChild>
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sectionId)
        parcel.writeString(sectionName)
        // The size written here tells the reader how many children to read back; for example, 3 is
        // followed by three child records.
        parcel.writeInt(children.size)
        children.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NoteSectionInfo> {
            override fun createFromParcel(parcel: Parcel): NoteSectionInfo {
                // sectionId is a non-null String when written, so the !! holds for parcels
                // produced by writeToParcel.
                val sectionId = parcel.readString()!!
                val sectionName = parcel.readString()
                val childSize = parcel.readInt()
                val childList: MutableList<NoteChild> = ArrayList(childSize)
                repeat(childSize){
                    childList.add(NoteChild.CREATOR.createFromParcel(parcel))
                }
                return NoteSectionInfo(sectionId, sectionName,childList)
            }

            override fun newArray(size: Int): Array<NoteSectionInfo?> {
                return arrayOfNulls(size)
            }
        }
    }


}
