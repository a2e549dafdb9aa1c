/*
 * Bundles an optional list of DownloadItem entries with an optional list of Handout entries for
 * passing in a Parcel. writeToParcel and the Parcel constructor must walk the same sequence, with
 * downloads first. The companion CREATOR builds instances through that constructor.
 */
package com.dalbevel.model

import android.os.Parcel
import android.os.Parcelable
import com.dalbevel.download.model.DownloadItem

data class HandoutBean(
        var handoutDownLoadList: ArrayList<DownloadItem>?,
        var handoutList: ArrayList<Handout>?
) : Parcelable {
    // Each list is stored as a presence flag, then its size and its items.
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                ArrayList<DownloadItem>(size).apply {
                    // Each element is read with its own type's CREATOR, so it must consume exactly
                    // what its writeToParcel wrote, or the handout section that follows is read
                    // out of step.
                    repeat(size) { add(DownloadItem.CREATOR.createFromParcel(parcel)) }
                }
            },
            if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                ArrayList<Handout>(size).apply {
                    repeat(size) { add(Handout.CREATOR.createFromParcel(parcel)) }
                }
            }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val downloads = handoutDownLoadList
        // An empty list writes flag 1 and size 0, so it reads back as an empty list rather than
        // null.
        if (downloads == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(downloads.size)
            for (item in downloads) {
                item.writeToParcel(parcel, flags)
            }
        }
        // This section must come after every download item, because the constructor reads the
        // handout flag only once the download items are done.
        val handouts = handoutList
        if (handouts == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(handouts.size)
            for (handout in handouts) {
                handout.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HandoutBean> {
        override fun createFromParcel(parcel: Parcel): HandoutBean {
            return HandoutBean(parcel)
        }

        override fun newArray(size: Int): Array<HandoutBean?> {
            return arrayOfNulls(size)
        }
    }
}
