/*
 * Holds a video's playback and source data and moves it through an Android Parcel. writeToParcel
 * writes the fields in a fixed order, and the Parcel constructor reads them back in that same
 * order, so adding, removing or reordering a field means changing both together. The nullable
 * playTime and pointTest are each written after a 1/0 presence flag, and pointTest also carries
 * its size. CREATOR rebuilds instances through the Parcel constructor.
 */
package com.dalbevel.jdl.model

import android.os.Parcel
import android.os.Parcelable
import com.dalbevel.model.video.Interaction

data class JdlVideo(
    var playTime: Int?,
    var pointTest: List<Interaction>?,
    var pointTestUrl: String?,
    var mobileUrl: String,
    var cellChildId: String,
    var cellChildType: Int,
    var cellChildRef: String,
    var cellChildRefType: Int,
    var sectionRef: String?,
    var speed: Float = 1f,
    var isDownload: Boolean = false,
    var localPath: String?,
    var key: String? = null
) : Parcelable {
    /**
     * mobileUrl, cellChildId and cellChildRef are read with !!, so a null string at any of those
     * positions throws NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { if (it == 0) null else parcel.readInt() }, parcel.readInt()
            .let {
                // A flag of 0 gives null; any other value means a count and that many items
                // follow.
                if (it == 0) null else {
                    // Element count precedes the list items
                    val len = parcel.readInt()
                    ArrayList<Interaction>(len).apply {
                        // Each item is read by Interaction's own CREATOR, matching
                        // item.writeToParcel on the write side.
                        for (i in 0 until len) add(Interaction.CREATOR.createFromParcel(parcel))
                    }
                }
            }, parcel.readString(), parcel.readString()!!, parcel.readString()!!,
        parcel.readInt(), parcel.readString()!!, parcel.readInt(),
        parcel.readString(), parcel.readFloat(), parcel.readInt() != 0, parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // For example, playTime 90 writes 1 then 90, while null writes only 0.
            playTime?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
            pointTest?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach { item -> item.writeToParcel(parcel, flags) }
            } ?: writeInt(0)
            writeString(pointTestUrl)
            writeString(mobileUrl)
            writeString(cellChildId)
            writeInt(cellChildType)
            writeString(cellChildRef)
            writeInt(cellChildRefType)
            writeString(sectionRef)
            writeFloat(speed)
            // The Boolean is stored as an int and read back as true for any nonzero value.
            writeInt(if (isDownload) 1 else 0)
            writeString(localPath)
            writeString(key)
        }
    }

    override fun describeContents(): Int {
        // 0 means the parcel holds no file descriptors.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<JdlVideo> {
        override fun createFromParcel(parcel: Parcel): JdlVideo {
            return JdlVideo(parcel)
        }

        override fun newArray(size: Int): Array<JdlVideo?> {
            return arrayOfNulls(size)
        }
    }
}
