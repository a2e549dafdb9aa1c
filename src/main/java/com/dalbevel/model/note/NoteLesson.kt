/*
 * Describes a lesson entry with its image, title, total and last write time, and carries it
 * between Android components as a Parcel written and read field by field in a fixed order.
 */
package com.dalbevel.model.note

import android.os.Parcel
import android.os.Parcelable

data class NoteLesson(var id: String = "",
                      var imageUrl: String?,
                      var title: String?,
                      var total: Int,
                      var bookType: Int = 0,
                      var levelId: Int = 0,
                      var lastWriteTime: Long = 0,
                      var textContent: String? = null
) : Parcelable {
    /**
     * Fields go out in declaration order, with lastWriteTime as a long, so the reader must call
     * readLong at that position rather than readInt.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(imageUrl)
        parcel.writeString(title)
        parcel.writeInt(total)
        parcel.writeInt(bookType)
        parcel.writeInt(levelId)
        parcel.writeLong(lastWriteTime)
        parcel.writeString(textContent)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NoteLesson> {
            override fun createFromParcel(parcel: Parcel): NoteLesson {
                // Named arguments are evaluated in the order they are written, which keeps the
                // reads aligned with the write order; a null id becomes an empty string.
                return NoteLesson(
                        id = parcel.readString() ?: "",
                        imageUrl = parcel.readString(),
                        title = parcel.readString(),
                        total = parcel.readInt(),
                        bookType = parcel.readInt(),
                        levelId = parcel.readInt(),
                        lastWriteTime = parcel.readLong(),
                        textContent = parcel.readString())
            }

            override fun newArray(size: Int): Array<NoteLesson?> {
                return arrayOfNulls(size)
            }
        }
    }
}
