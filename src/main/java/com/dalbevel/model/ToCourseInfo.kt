/*
 * Pairs a Course with an optional LevelListenInfo and parcels them by hand. The course is written
 * first by its own writer, then a 0/1 flag, and when the flag is 1 the listen info follows. The
 * creator reads in that same order, using Course.CREATOR for the course and the creator returned
 * by parcelableCreator for LevelListenInfo.
 */
package com.dalbevel.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.dalbevel.model.video.Course

data class ToCourseInfo(
        var course: Course,
        var levelListenInfo: LevelListenInfo? = null
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            course.writeToParcel(this, flags)
            if (levelListenInfo == null) {
                writeInt(0)
            } else {
                writeInt(1)
                levelListenInfo!!.writeToParcel(this, flags)
            }
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ToCourseInfo> {
            override fun createFromParcel(parcel: Parcel?): ToCourseInfo {
                return parcel?.run {
                    // Arguments are evaluated left to right, so the course is read before the flag
                    // int, matching the write order.
                    ToCourseInfo(
                            Course.CREATOR.createFromParcel(parcel)!!,
                            if (readInt() == 0) null else parcelableCreator<LevelListenInfo>().createFromParcel(parcel)
                    )
                } ?: throw NullPointerException()
            }

            override fun newArray(size: Int): Array<ToCourseInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
