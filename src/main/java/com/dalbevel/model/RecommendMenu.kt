/*
 * Carries a menu entry's type, optional link and number through an Android Parcel. The Parcel
 * constructor must read fields in the same order writeToParcel writes them, and tag is never
 * written, so it always comes back null.
 */
package com.dalbevel.model

import android.os.Parcel
import android.os.Parcelable

/**
 * 推荐菜单Bean
 */
data class RecommendMenu(
    val type: Int,
    var linkUrl: String? = null,
    var number: Int? = 0,
    //添加自带的参数，方便代码逻辑处理 不参与序列化
    var tag: Any? = null
) : Parcelable {

    /**
     * Reads type and linkUrl, then a presence flag: 0 means number was null, otherwise the next
     * Int is the number, e.g. flag 1 then 5 gives 5.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        null
    ) {
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(type)
        out.writeString(linkUrl)
        // Parcel has no nullable Int, so a flag is written before the optional value.
        if (null == number) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(number!!)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RecommendMenu> {
        override fun createFromParcel(parcel: Parcel): RecommendMenu {
            return RecommendMenu(parcel)
        }

        override fun newArray(size: Int): Array<RecommendMenu?> {
            return arrayOfNulls(size)
        }
    }
}
