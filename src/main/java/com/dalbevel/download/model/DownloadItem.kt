/*
 * Models one downloaded file as a Parcelable data class that carries its group, type, progress,
 * state, error details and source URL. The parcel creator reads fields in exactly the order
 * writeToParcel writes them, so the two must change together. toLocalPath derives where the file
 * lives under a given root directory. equals is overridden so that items compare by url alone.
 */
package com.dalbevel.download.model

import android.os.Parcel
import android.os.Parcelable
import java.io.File

/**
 * Core data model, corresponds to each specific downloaded file
 *
 * @property groupId downloadGroup ID
 * @property type resource type
 * @property totalLength total size
 * @property downloadedLength downloaded length
 * @property downloadState download status
 * @property alias file alias
 * @property filePath file path
 * @property errorCode error code
 * @property errorMsg error information
 * @property pauseReason suspension reason
 * @property order download sequence
 * @property url download path
 * @property createTime creation time
 */
data class DownloadItem(val groupId: String,
                        val type: Int = 0,
                        var totalLength: Int = 0,
                        var downloadedLength: Int = 0,
                        var downloadState: Int = 1,
                        var filePath: String = "",
                        val alias: String? = null,
                        var errorCode: Int = 0,
                        var errorMsg: String? = null,
                        var pauseReason: Int = 0,
                        val order: Int = 0,
                        val url: String,
                        var createTime: Long = 0) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DownloadItem> {
            override fun createFromParcel(parcel: Parcel): DownloadItem {
                // The non-null assertions on groupId, filePath and url match their non-nullable
                // constructor parameters, so a parcel holding null in any of those positions
                // throws NullPointerException.
                return DownloadItem(
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readInt(),
                        parcel.readString(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readLong())
            }

            override fun newArray(size: Int): Array<DownloadItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    fun toLocalPath(rootPath: String): String {
        val localPath: String = if (filePath.isNotEmpty()) {
            if (filePath.startsWith(rootPath)) {
                filePath
            } else {
                // When there is no separator, lastIndexOf returns -1, so the index becomes 0 and
                // the whole string is used as the file name.
                filePath.substring(filePath.lastIndexOf(File.separator) + 1).let {
                    "$rootPath${File.separator}$type${File.separator}$groupId${File.separator}$it"
                }
            }
        } else {
            url.substring(url.lastIndexOf(File.separator) + 1).let {
                "$rootPath${File.separator}$type${File.separator}$groupId${File.separator}$it"
            }
        }
        return localPath
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(groupId)
        parcel.writeInt(type)
        parcel.writeInt(totalLength)
        parcel.writeInt(downloadedLength)
        parcel.writeInt(downloadState)
        parcel.writeString(filePath)
        parcel.writeString(alias)
        parcel.writeInt(errorCode)
        parcel.writeString(errorMsg)
        parcel.writeInt(pauseReason)
        parcel.writeInt(order)
        parcel.writeString(url)
        parcel.writeLong(createTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Items with the same url are equal whatever their group, state or progress. A null argument
     * fails the type check and returns false before the identity check runs.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is DownloadItem) return false
        if (this === other) return true
        return other.url == url
    }
}
