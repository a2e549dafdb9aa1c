/*
 * Holds nullable string and int parameters and lets Android move them between components as a
 * Parcel. writeToParcel writes the fields in a fixed order, and Creator.createFromParcel rebuilds
 * the object by reading them back in that same order. Adding, removing or reordering a property
 * means changing both methods the same way. CREATOR exposes the Creator where Android looks for
 * it.
 */
package com.dalbevel.model

import android.os.Parcel
import android.os.Parcelable

data class FeedBackParamBean(
    var sectionGuid: String?,
    var courseGuid: String?,
    var lessonGuid: String?,
    var sectionPlayingTime: String?,
    var videoScreenshotPath: String? = null,
    var authCourseId: Int? = null,
    var fromType: Int? = null,
    var trainingId: Int? = null,
    var cellChildRef: String? = null,
    var gradeName:String? = null,
    var subjectName:String? = null,
    var businessType:Int? = null

) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order is five strings, three flagged ints, three strings, then one flagged int. The
     * flags argument p1 is not used.
     */
    override fun writeToParcel(out: Parcel, p1: Int) {
        out.apply {
            writeString(sectionGuid)
            writeString(courseGuid)
            writeString(lessonGuid)
            writeString(sectionPlayingTime)
            writeString(videoScreenshotPath)
            // Nullable ints are written as a presence flag followed by the value
            if (authCourseId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The !! is needed because Kotlin cannot smart-cast a mutable var property, even
                // right after the null check.
                writeInt(authCourseId!!)
            }
            if (fromType == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(fromType!!)
            }
            if (trainingId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(trainingId!!)
            }
            writeString(cellChildRef)
            writeString(gradeName)
            writeString(subjectName)
            if (businessType == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(businessType!!)
            }
        }
    }

    class Creator : Parcelable.Creator<FeedBackParamBean> {
        /**
         * Arguments are evaluated in order, so each read takes the next value in the stream. For a
         * flagged int, a flag of 0 gives null and reads nothing more. Any other flag reads the
         * following int. For example, 1 then 42 gives 42, while 0 moves straight on to the next
         * field.
         */
        override fun createFromParcel(parcel: Parcel): FeedBackParamBean {
            return FeedBackParamBean(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<FeedBackParamBean?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeedBackParamBean> = Creator()
    }
}
