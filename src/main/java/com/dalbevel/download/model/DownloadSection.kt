/*
 * Holds the download record of one section within a lesson: nullable identifiers, file path, URL
 * and username, plus length counters and a state code. It parcels its nine properties as six
 * strings followed by three ints, and DownloadSectionCreator reads them back in that order. With
 * no equals override, the data class compares all nine properties.
 */
package com.dalbevel.download.model

import android.os.Parcel
import android.os.Parcelable

data class DownloadSection(
    var id: String? = null,
    var sectionId: String? = null,
    var lessonId: String? = null,
    var filePath: String? = null,
    var url: String? = null,
    var username: String? = null,
    var totalLength: Int = 0,
    var downloadedLength: Int = 0,
    var downloadState: Int = 0
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    class DownloadSectionCreator : Parcelable.Creator<DownloadSection> {
        override fun createFromParcel(p0: Parcel): DownloadSection {
            // There is no !! here because the string properties are nullable, and readString
            // returns null wherever writeToParcel wrote a null.
            return DownloadSection(
                p0.readString(),
                p0.readString(),
                p0.readString(),
                p0.readString(),
                p0.readString(),
                p0.readString(),
                p0.readInt(),
                p0.readInt(),
                p0.readInt()
            )
        }

        override fun newArray(p0: Int): Array<DownloadSection?> {
            return arrayOfNulls(p0)
        }
    }

    override fun writeToParcel(p0: Parcel, p1: Int) {
        p0.writeString(id)
        p0.writeString(sectionId)
        p0.writeString(lessonId)
        p0.writeString(filePath)
        p0.writeString(url)
        p0.writeString(username)
        p0.writeInt(totalLength)
        p0.writeInt(downloadedLength)
        p0.writeInt(downloadState)
    }

    companion object {
        @JvmField
        val CREATOR = DownloadSectionCreator()
    }
}
