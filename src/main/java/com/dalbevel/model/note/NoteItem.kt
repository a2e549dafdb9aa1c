/*
 * Holds one note entry and flattens it into an Android Parcel. The creator rebuilds it by reading
 * values in the same order that writeToParcel writes them, and the Transient-marked fields still
 * travel in the parcel.
 */
package com.dalbevel.model.note

import android.os.Parcel
import android.os.Parcelable

data class NoteItem(var id: Int = 0,
                    var textContent: String = "",
                    var recordUrl: String? = null,
                    var isDelete: Int = 0,
                    @field:Transient var voicePath: String? = null,
                    @field:Transient var oldVoicePath: String? = null,
                    @field:Transient var oldContent: String? = null,
                    var recordDuration: Int = 0,

                    //0,未加载，1、播放，2：暂停
                    @field:Transient var audioPlayState: Int? = null
) : Parcelable {

    /**
     * Any field added here must be read back at the same position in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(textContent)
        parcel.writeString(recordUrl)
        parcel.writeInt(isDelete)
        parcel.writeString(voicePath)
        parcel.writeString(oldVoicePath)
        parcel.writeString(oldContent)
        parcel.writeInt(recordDuration)
        // A state of 2 is written as the ints 1 then 2, while null becomes a single 0 with nothing
        // after it.
        if (audioPlayState == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(audioPlayState!!)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NoteItem> {
            // Values are read by position, so their order must match both the constructor
            // parameters and the write order; a null text becomes an empty string.
            override fun createFromParcel(parcel: Parcel): NoteItem {
                return NoteItem(
                        parcel.readInt(),
                        parcel.readString() ?: "",
                        parcel.readString(),
                        parcel.readInt(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt(),
                        // a leading 0 marks a missing play state
                        parcel.readInt().let { if (it == 0) null else parcel.readInt() })
            }

            override fun newArray(size: Int): Array<NoteItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
