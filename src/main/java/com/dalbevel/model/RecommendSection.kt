/*
 * Describes one recommended section entry and moves it through an Android Parcel. The Parcel
 * constructor reads exactly the eight values that writeToParcel writes, in the same order, so
 * reordering either side shifts every later field.
 */
package com.dalbevel.model

import android.os.Parcel
import android.os.Parcelable

/**
 * 推荐模块 section
 * 字段为空表示不需要此数据维度
 */
data class RecommendSection(
    val cover: String,
    val id: String,
    val name: String,
    val type: Int,
    //课和章节特有
    var duration: Long = 0,
    var authType: Int,
    var playID: String,
    var linkUrl: String? = null
) : Parcelable {
    /**
     * cover, id, name and playID are non-null, so a null String read for any of them throws
     * NullPointerException via !!, while linkUrl alone may come back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cover)
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeInt(type)
        // duration is written as a Long to match readLong; writing it as an Int would misalign
        // authType and the later strings.
        parcel.writeLong(duration)
        parcel.writeInt(authType)
        parcel.writeString(playID)
        // linkUrl is written last, matching the only nullable read in the constructor.
        parcel.writeString(linkUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RecommendSection> {
        override fun createFromParcel(parcel: Parcel): RecommendSection {
            return RecommendSection(parcel)
        }

        override fun newArray(size: Int): Array<RecommendSection?> {
            return arrayOfNulls(size)
        }
    }
}
