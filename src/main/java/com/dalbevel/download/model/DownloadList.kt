/*
 * Wraps a list of DownloadLesson so it can cross a Parcel as one object, written as a count
 * followed by each lesson's fields.
 */
package com.dalbevel.download.model

import android.os.Parcel
import android.os.Parcelable

data class DownloadList(val downloadLessons: List<DownloadLesson>) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = DownloadListCreator()
    }

    class DownloadListCreator : Parcelable.Creator<DownloadList> {
        override fun createFromParcel(parcel: Parcel): DownloadList {
            val size = parcel.readInt()
            val downloadLessons = ArrayList<DownloadLesson>(size)
            for (i in 0 until size) {
                // Lessons carry no type marker, so each is read with DownloadLesson's creator; a
                // count of 2 means two 24-value blocks follow, and 0 gives an empty list.
                downloadLessons.add(DownloadLesson.CREATOR.createFromParcel(parcel))
            }
            return DownloadList(downloadLessons)
        }

        override fun newArray(size: Int): Array<DownloadList?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(downloadLessons.size)
        downloadLessons.forEach {
            it.writeToParcel(dest, flags)
        }
    }
}
