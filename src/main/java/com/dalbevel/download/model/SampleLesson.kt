/*
 * Pairs a combineLessonId with a fileDir string and parcels the two strings, combineLessonId
 * first, which SampleLessonCreator reads back in the same order.
 */
package com.dalbevel.download.model

import android.os.Parcel
import android.os.Parcelable

/**
 *
 * @name SampleLesson
 * @description: 示例课次信息
 */
data class SampleLesson(
    val combineLessonId: String,
    val fileDir: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = SampleLessonCreator()
    }

    class SampleLessonCreator : Parcelable.Creator<SampleLesson> {
        override fun createFromParcel(parcelIn: Parcel): SampleLesson {
            return SampleLesson(
                parcelIn.readString()!!,
                parcelIn.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SampleLesson?> = arrayOfNulls(size)
    }

    override fun equals(other: Any?): Boolean {
        if (other === this)
            return true
        if (other !is SampleLesson)
            return false
        // Only combineLessonId counts, so two instances with different fileDir values are equal.
        return other.combineLessonId == combineLessonId
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(combineLessonId)
        dest.writeString(fileDir)
    }
}
