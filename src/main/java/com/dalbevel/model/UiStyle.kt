/*
 * Holds UI style settings and lets Android pass them between components as a Parcelable.
 * writeToParcel writes every field in declaration order: each nullable Int or Boolean gets a
 * presence int (0 for null, 1 otherwise) and then its value, with booleans stored as 1 or 0.
 * Creator reads the same sequence back in the same order, so any field added or reordered must
 * change both sides together.
 */
package com.dalbevel.model

import android.os.Parcel
import android.os.Parcelable

data class UiStyle(

        var detailStyle: Int? = 0,

        var newHome: Boolean? = false,

        // 首页风格
        var homeStyle: Int? = 1,

        // 首页地址
        var homeUrl: String? = null,

        // 是否可收起
        var canFold: Boolean? = false,

        // 是否是正规军
        var isFormal: Boolean = false,

        // 是否是新版错题本
        var newWrongBook: Boolean = false,

        // 是否是新搜索
        var newSearch: Boolean? = false,

        // 是否新版笔记本
        var newNoteBook: Boolean = false,

        //是否是微课
        var isMicroUser: Boolean = false,
        //播放类型
        var playMicroType: Int = 0,
        var isShowDzx: Boolean = false,
        //是否在视频下方
        var isBelowVideo: Boolean = false
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UiStyle> = Creator()
    }

    class Creator : Parcelable.Creator<UiStyle> {
        override fun createFromParcel(parcel: Parcel): UiStyle {
            // Kotlin evaluates these arguments left to right, so each read takes the next int in
            // writeToParcel order. Example: a null detailStyle was written as a single 0, so the
            // first check reads 0, yields null and skips the value read; a detailStyle of 3 was
            // written as 1, 3.
            return UiStyle(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
            )
        }

        /**
         * Returns an array of the requested size filled with nulls for the framework to populate.
         */
        override fun newArray(size: Int): Array<UiStyle?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns 0 because only ints and strings are written, with no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (detailStyle == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(detailStyle!!)
        }
        if (newHome == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if(newHome!!) 1 else 0)
        }
        if (homeStyle == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(homeStyle!!)
        }
        // writeString stores null itself, so homeUrl needs no presence marker and readString
        // returns null back.
        parcel.writeString(homeUrl)
        if (canFold == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if(canFold!!) 1 else 0)
        }
        // Non-null booleans are written as a bare 1 or 0, with no presence marker.
        parcel.writeInt(if (isFormal) 1 else 0)
        parcel.writeInt(if (newWrongBook) 1 else 0)
        if (newSearch == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if(newSearch!!) 1 else 0)
        }
        parcel.writeInt(if (newNoteBook) 1 else 0)
        parcel.writeInt(if (isMicroUser) 1 else 0)
        // playMicroType is written as its raw int.
        parcel.writeInt(playMicroType)
        parcel.writeInt(if (isShowDzx) 1 else 0)
        parcel.writeInt(if (isBelowVideo) 1 else 0)
    }

}
