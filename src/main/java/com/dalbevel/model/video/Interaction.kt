/*
 * Holds one timed interaction in a video section and turns it into, or rebuilds it from, an
 * Android Parcel. writeToParcel and CREATOR.createFromParcel must handle the fields in the same
 * order. The nullable id goes first and is preceded by a presence flag. isExercise sorts an entry
 * by its interactionType.
 */
package com.dalbevel.model.video

import android.os.Parcel
import android.os.Parcelable

data class Interaction(
    var id: Int? = null,
    var interactionContentId: Int = 0,
    var interactionDataId: Int = 0,
    var showTime: Int = 0,// 展示时间
    var jumpTime: Int = 0,// 跳转时间
    var pausePlay: Int = 0,// 是否暂停
    var interactionType: Int = 0,
    var endTime: Int = 0,//结束时间
    var sectionId: Int = 0//节ID
) : Parcelable {

    //习题
    fun isExercise() = interactionType == 1001

    companion object CREATOR : Parcelable.Creator<Interaction> {
        override fun createFromParcel(parcel: Parcel): Interaction {
            // Reads fields in exactly the order writeToParcel wrote them. A flag of 0 gives a null
            // id and reads no further int for it. Any other flag means the id follows, so id=7
            // starts the stream as 1, 7.
            return Interaction(
                id = if (parcel.readInt() == 0) null else parcel.readInt(),
                interactionContentId = parcel.readInt(),
                interactionDataId = parcel.readInt(),
                showTime = parcel.readInt(),
                jumpTime = parcel.readInt(),
                pausePlay = parcel.readInt(),
                interactionType = parcel.readInt(),
                endTime = parcel.readInt(),
                sectionId = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Interaction?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * A Parcel carries no field names, so adding or reordering a field here needs the same change
     * in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // 先写是否存在标记，存在时再写值
        val id = this.id
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeInt(interactionContentId)
        parcel.writeInt(interactionDataId)
        parcel.writeInt(showTime)
        parcel.writeInt(jumpTime)
        parcel.writeInt(pausePlay)
        parcel.writeInt(interactionType)
        parcel.writeInt(endTime)
        parcel.writeInt(sectionId)
    }
}
