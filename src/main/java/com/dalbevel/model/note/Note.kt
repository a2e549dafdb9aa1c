/*
 * Holds one note's course context (subject, grade, lesson, segment, section and so on), its list
 * of NoteItem entries and optional text and recording fields, and converts it to and from an
 * Android Parcel. writeToParcel writes every field in constructor order. Creator.createFromParcel
 * reads them back in that same order, so the two methods must always change together.
 */
package com.dalbevel.model.note

import android.os.Parcel
import android.os.Parcelable

data class Note(
    var id: Int = 0, @Transient var imagePath: String?, var imageUrl: String?,
    var videoTimes: Int? = null, var subjectId: Int?,
    var subjectName: String?, var bookType: Int?, var gradeName: String?,
    var gradeId: String?, var termName: String?, var authId: Int?, var levelId: Int?,
    var levelName: String?, var textbookId: Int = 0, var realCourseGuid: String?, var lessonId: String?,
    var lessonName: String?, var segmentId: String?, var segmentName: String?, var sectionId: String?,
    var sectionName: String?, var salesCourseGuid: String?, var authType: Int?, var notes: List<NoteItem>?,
    var lastWriteTime: Long? = null, var textContent: String? = null, var recordUrl: String? = null
) : Parcelable {

    // Nullable values are written with a leading presence flag (0 = null, 1 = value follows)
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            // id and textbookId are non-null, so they are written as bare ints with no presence
            // flag, and the reader must not expect one.
            writeInt(id)
            writeString(imagePath)
            writeString(imageUrl)
            // For example, videoTimes = 5 writes 1 then 5, while null writes only 0, so this field
            // takes one or two ints.
            videoTimes?.let {
                writeInt(1)
                writeInt(it)
            } ?: kotlin.run {
                writeInt(0)
            }
            subjectId?.let {
                writeInt(1)
                writeInt(it)
            } ?: kotlin.run {
                writeInt(0)
            }
            writeString(subjectName)
            bookType?.let {
                writeInt(1)
                writeInt(it)
            } ?: kotlin.run {
                writeInt(0)
            }
            writeString(gradeName)
            writeString(gradeId)
            writeString(termName)
            authId?.let {
                writeInt(1)
                writeInt(it)
            } ?: kotlin.run {
                writeInt(0)
            }
            levelId?.let {
                writeInt(1)
                writeInt(it)
            } ?: kotlin.run {
                writeInt(0)
            }
            writeString(levelName)
            writeInt(textbookId)
            writeString(realCourseGuid)
            writeString(lessonId)
            writeString(lessonName)
            writeString(segmentId)
            writeString(segmentName)
            writeString(sectionId)
            writeString(sectionName)
            writeString(salesCourseGuid)
            authType?.let {
                writeInt(1)
                writeInt(it)
            } ?: kotlin.run {
                writeInt(0)
            }
            // The list is written as a flag, a count, then each item through
            // NoteItem.writeToParcel. A null list writes only 0, while an empty list writes 1 and
            // 0 and reads back as an empty list, not null.
            notes?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach { noteItem ->
                    noteItem.writeToParcel(this, flags)
                }
            } ?: kotlin.run {
                writeInt(0)
            }
            // Same flag pattern, but the value follows as a long, so the reader must use readLong.
            lastWriteTime?.let {
                writeInt(1)
                writeLong(it)
            } ?: kotlin.run {
                writeInt(0)
            }
            writeString(textContent)
            writeString(recordUrl)
        }
    }

    /**
     * Returning 0 marks that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Note> {
        override fun createFromParcel(parcel: Parcel): Note {
            // Arguments are read by position. A nullable Int reads its flag first and a second int
            // only when the flag is non-zero, which mirrors writeToParcel step for step.
            return Note(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else {
                    // The count written after the flag sets the list's initial capacity, then that
                    // many NoteItem records are read in turn.
                    val size = parcel.readInt()
                    val list = ArrayList<NoteItem>(size)
                    repeat(size) {
                        list.add(NoteItem.CREATOR.createFromParcel(parcel))
                    }
                    list
                },
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Note?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Note> = Creator()
    }
}
