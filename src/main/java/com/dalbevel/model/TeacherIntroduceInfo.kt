/*
 * Holds one teacher's introduction text and image reference and passes it through an Android
 * Parcel with a hand-written writeToParcel and CREATOR. The eight strings are written first, then
 * a 0/1 flag for the nested teachers list, then its size and each child written recursively.
 * createFromParcel reads everything back in the same order, so both sides must change together.
 */
package com.dalbevel.model

import android.os.Parcel
import android.os.Parcelable

data class TeacherIntroduceInfo(
        val name: String,
        val title: String,
        val summary: String,
        val detail: String,
        val teacherImg: String,
        var teacherId: String = "",
        var localPath: String? = null,
        var jobTitle: String,
        var teachers: List<TeacherIntroduceInfo>? = null
) : Parcelable {
    /**
     * Treats an instance as usable only when name is non-empty; no other field is checked.
     */
    fun valid(): Boolean {
        return name.isNotEmpty()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(name)
            writeString(title)
            writeString(summary)
            writeString(detail)
            writeString(teacherImg)
            writeString(teacherId)
            writeString(localPath)
            writeString(jobTitle)
            // Flag 0 marks a null list and flag 1 is followed by the count, so an empty list
            // writes 1 then 0 and reads back as an empty list, not null.
            if (teachers == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(teachers!!.size)
                teachers!!.forEach {
                    it.writeToParcel(dest, flags)
                }
            }
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TeacherIntroduceInfo> = object : Parcelable.Creator<TeacherIntroduceInfo> {
            // A null parcel skips the run block and reaches the NullPointerException below.
            override fun createFromParcel(parcel: Parcel?): TeacherIntroduceInfo {
                return parcel?.run {
                    val name = readString()
                    val title = readString()
                    val summary = readString()
                    val detail = readString()
                    var teacherImg = readString()
                    val teacherId = readString()
                    val localPath = readString()
                    val jobTitle = readString()
                    val teachers: ArrayList<TeacherIntroduceInfo>?
                    if (readInt() == 0) {
                        teachers = null
                    } else {
                        val size = readInt()
                        teachers = ArrayList(size)
                        for (i in 0 until size) {
                            // Each child is read by this same creator, which consumes exactly what
                            // that child's writeToParcel wrote, so the parent's position stays
                            // aligned.
                            teachers += TeacherIntroduceInfo.CREATOR.createFromParcel(parcel)
                        }
                    }
                    // Every string except localPath is asserted non-null, so a null in any of
                    // those positions throws here.
                    TeacherIntroduceInfo(name!!, title!!, summary!!, detail!!, teacherImg!!, teacherId!!, localPath, jobTitle!!, teachers)
                } ?: throw NullPointerException()
            }

            override fun newArray(size: Int): Array<TeacherIntroduceInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
