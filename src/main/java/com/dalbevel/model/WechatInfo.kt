/*
 * Makes the WeChat-adding settings Parcelable so they can pass between Android components.
 * writeToParcel flattens the fields in a fixed order, and Creator rebuilds them in that same
 * order, with a presence flag for the nullable dyUserScreen.
 */
package com.dalbevel.model

import android.os.Parcel
import android.os.Parcelable

data class WechatInfo(
        var isAgent: Int = 1,
        //是否可添加微信为好友（1:可添加，0:不建议）
        var isAddWeChat: Int = 1,
        var proID: String = "",
        var crmUser: String = "",
        //1为有直播大班课
        val isBatchClass: Int = 0,
        var dyUserScreen: Int? = 0,
        var addWeChatUrl: String? = null,
        //邀请码
        var inviteCode: String? = null
) : Parcelable {
    override fun describeContents() = 0

    /**
     * This write order is the parcel format: createFromParcel must read the same sequence, or
     * every later value shifts.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(isAgent)
            writeInt(isAddWeChat)
            writeString(proID)
            writeString(crmUser)
            writeInt(isBatchClass)
            // presence flag first, then the value when present
            val screen = dyUserScreen
            // Example: null writes only 0, while 3 writes 1 then 3, so the reader takes one or two
            // ints.
            if (screen == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(screen)
            }
            writeString(addWeChatUrl)
            writeString(inviteCode)
        }
    }

    class Creator : Parcelable.Creator<WechatInfo> {
        override fun createFromParcel(parcel: Parcel): WechatInfo {
            return WechatInfo(
                    isAgent = parcel.readInt(),
                    isAddWeChat = parcel.readInt(),
                    proID = parcel.readString()!!,
                    crmUser = parcel.readString()!!,
                    isBatchClass = parcel.readInt(),
                    dyUserScreen = if (parcel.readInt() == 0) null else parcel.readInt(),
                    addWeChatUrl = parcel.readString(),
                    inviteCode = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<WechatInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WechatInfo> = Creator()
    }
}
