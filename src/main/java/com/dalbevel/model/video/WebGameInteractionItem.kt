/*
 * Holds one web-game interaction entry tied to a playback position and can travel between
 * components as Parcelable. checkInteractable tests a position in seconds against a window that
 * includes both ends and whose length comes from the caller, not from duration: with showTime 30
 * and length 10, positions 30 through 40 match.
 */
package com.dalbevel.model.video

import android.os.Parcel
import android.os.Parcelable

data class WebGameInteractionItem(
    val id: String = "",
    val gameCode: String = "",
    val gameName: String = "",
    val gameUrl: String = "",
    var showTime: Int = 0,
    val duration: Int = 0,
    val pausePlay: Int = 1,
    val openMode: Int = 2,
) : Parcelable {

    /**
     * true 有互动
     */
    fun checkInteractable(currentPosSec: Int, interactionTimeLength: Int)
            = showTime <= currentPosSec && currentPosSec <= showTime + interactionTimeLength

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here is the wire format, four strings then four ints, and createFromParcel must
     * read them back in exactly this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.id)
        out.writeString(this.gameCode)
        out.writeString(this.gameName)
        out.writeString(this.gameUrl)
        out.writeInt(this.showTime)
        out.writeInt(this.duration)
        out.writeInt(this.pausePlay)
        out.writeInt(this.openMode)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WebGameInteractionItem> =
            object : Parcelable.Creator<WebGameInteractionItem> {
                // Values are passed to the constructor by position, so reordering either the
                // writes or the constructor parameters mixes up fields of the same type without
                // any error.
                override fun createFromParcel(parcel: Parcel): WebGameInteractionItem {
                    return WebGameInteractionItem(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt(),
                    )
                }

                override fun newArray(size: Int): Array<WebGameInteractionItem?> {
                    return arrayOfNulls<WebGameInteractionItem>(size)
                }
            }
    }
}
