/*
 * Holds one downloadable lesson: course and lesson identifiers, playback and authorization codes,
 * and the mutable download progress (downloadedLength against totalLength, downloadState, fileDir,
 * errorCode, pauseReason). It is sent between Android components as a Parcelable. writeToParcel
 * writes the 24 properties in constructor order, and DownloadLessonCreator reads them back in that
 * same order to call the constructor positionally. Equality is narrowed to combineLessonId, so two
 * snapshots of one lesson at different progress compare equal.
 */
package com.dalbevel.download.model

import android.os.Parcel
import android.os.Parcelable

/**
 *
 * @name DownloadLesson
 * @description: 下载课次信息
 */
data class DownloadLesson(
    val combineCourseId: String,
    val combineCourseName: String,
    val combineLessonId: String,
    val salesCourseGuid: String,
    val realCourseGuid: String,
    val textbookId: Int = 0,
    val level: Int,
    val levelName: String,
    val playId: String,
    val playType: Int = 1,
    val authType: Int,
    val authCourseId: Int = 0,
    val subjectId: Int = 0,
    val lessonName: String,    //课程名称
    var sectionInfo: String = "",
    val totalLength: Int,
    var downloadedLength: Int = 0,
    var downloadState: Int = 1,
    var fileDir: String = "",
    var errorCode: Int = 0,
    var pauseReason: Int = 0,
    val lessonOrder: Int = 0,
    var createTime: Long = 0L,
    var username: String = ""
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = DownloadLessonCreator()
    }

    override fun equals(other: Any?): Boolean {
        if (other === this)
            return true
        if (other !is DownloadLesson)
            return false
        // Only combineLessonId decides equality, so a copy with a different downloadState or
        // downloadedLength still counts as the same lesson, for example in list contains or
        // remove.
        return other.combineLessonId == combineLessonId
    }

    class DownloadLessonCreator : Parcelable.Creator<DownloadLesson> {
        override fun createFromParcel(parcelIn: Parcel): DownloadLesson {
            // Arguments are positional, so this read sequence must match both the constructor
            // order and writeToParcel; inserting a field in one place only shifts every later
            // value. Each !! throws if a null string is read, which writeToParcel does not produce
            // since its strings are non-null.
            return DownloadLesson(
                parcelIn.readString()!!,
                parcelIn.readString()!!,
                parcelIn.readString()!!,
                parcelIn.readString()!!,
                parcelIn.readString()!!,
                parcelIn.readInt(),
                parcelIn.readInt(),
                parcelIn.readString()!!,
                parcelIn.readString()!!,
                parcelIn.readInt(),
                parcelIn.readInt(),
                parcelIn.readInt(),
                parcelIn.readInt(),
                parcelIn.readString()!!,
                parcelIn.readString()!!,
                parcelIn.readInt(),
                parcelIn.readInt(),
                parcelIn.readInt(),
                parcelIn.readString()!!,
                parcelIn.readInt(),
                parcelIn.readInt(),
                parcelIn.readInt(),
                parcelIn.readLong(),
                parcelIn.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<DownloadLesson?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(combineCourseId)
        dest.writeString(combineCourseName)
        dest.writeString(combineLessonId)
        dest.writeString(salesCourseGuid)
        dest.writeString(realCourseGuid)
        dest.writeInt(textbookId)
        dest.writeInt(level)
        dest.writeString(levelName)
        dest.writeString(playId)
        dest.writeInt(playType)
        dest.writeInt(authType)
        dest.writeInt(authCourseId)
        dest.writeInt(subjectId)
        dest.writeString(lessonName)
        dest.writeString(sectionInfo)
        dest.writeInt(totalLength)
        dest.writeInt(downloadedLength)
        dest.writeInt(downloadState)
        dest.writeString(fileDir)
        dest.writeInt(errorCode)
        dest.writeInt(pauseReason)
        dest.writeInt(lessonOrder)
        dest.writeLong(createTime)
        dest.writeString(username)
    }

}
