/*
 * Holds one child item of a note section, tagged by childType with one of the CHILD_ constants,
 * and flattens it to and from an Android Parcel in a fixed field order.
 */
package com.dalbevel.model.note

import android.os.Parcel
import android.os.Parcelable

data class NoteChild(
    var sectionId: String?,
    var noteIndex: Int,
    var imageUrl: String?,
    var textContent: String?,
    var recordUrl: String? = null,
    var isLeast: Boolean = false,
    var childType: @ChildType Int,
    @Transient var audioPlayState: Int? = null
) : Parcelable {
    companion object {
        /**
         * These negative values serve as childType tags, but childType is a plain Int, so nothing
         * limits it to these three.
         */
        const val CHILD_IMAGE = -1
        const val CHILD_TEXT = -2
        const val CHILD_ADD = -3

        @JvmField
        val CREATOR = object : Parcelable.Creator<NoteChild> {
            override fun createFromParcel(parcel: Parcel): NoteChild {
                // Reads the fields in the same order that writeToParcel writes them, so reordering
                // either side shifts every later value. The last argument reads the 0/1 marker and
                // reads the play state only after a 1.
                return NoteChild(
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<NoteChild?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sectionId)
        dest.writeInt(noteIndex)
        dest.writeString(imageUrl)
        dest.writeString(textContent)
        dest.writeString(recordUrl)
        // The Boolean is written as an Int, and the reader treats any non-zero value as true.
        dest.writeInt(if (isLeast) 1 else 0)
        dest.writeInt(childType)
        // A null play state is written as a single 0 marker; otherwise a 1 marker followed by the value
        val audioPlayState = this.audioPlayState
        if (audioPlayState == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(audioPlayState)
        }
    }

    /**
     * Source-only marker on the childType type; it documents intent but adds no runtime check.
     */
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.TYPE)
    annotation class ChildType
}
