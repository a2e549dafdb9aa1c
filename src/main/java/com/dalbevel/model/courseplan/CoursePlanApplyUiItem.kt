/*
 * Describes one selectable list row with a step, two texts, several flags and two optional nested
 * beans. It serves a multi-type adapter through itemType and a selection list through
 * selectContext. It also crosses component boundaries as a Parcel, where createFromParcel must
 * read the fields in the same order writeToParcel writes them.
 */
package com.dalbevel.model.courseplan

import android.os.Parcel
import android.os.Parcelable

import com.chad.library.adapter.base.entity.MultiItemEntity as MultiTypeItem
import selection.SelectItem

data class CoursePlanApplyUiItem(
        var step: Int = 0,//当前操作步骤
        var content: String = "",
        var title: String = "",
        var isFixTime: Boolean = true,//是否是固定时间
        var isSelected: Boolean = false,//是否选中
        var levelBean: LevelBean? = null,
        var customLearningLevelBean: CustomLearningLevelBean? = null,
        override var itemType: Int = 1,
        override var enabled: Boolean = true,//能否点击
) : Parcelable, MultiTypeItem, SelectItem {
    /**
     * Selection text is the current content, recomputed on each read.
     */
    override val selectContext: String
        get() = content

    companion object CREATOR : Parcelable.Creator<CoursePlanApplyUiItem> {
        override fun createFromParcel(parcel: Parcel): CoursePlanApplyUiItem {
            return CoursePlanApplyUiItem(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else LevelBean.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() != 0) CustomLearningLevelBean.CREATOR.createFromParcel(parcel) else null,
                parcel.readInt(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CoursePlanApplyUiItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(step)
        parcel.writeString(content)
        parcel.writeString(title)
        parcel.writeInt(if (isFixTime) 1 else 0)
        parcel.writeInt(if (isSelected) 1 else 0)
        if (levelBean == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            levelBean!!.writeToParcel(parcel, flags)
        }
        if (customLearningLevelBean == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            customLearningLevelBean!!.writeToParcel(parcel, flags)
        }
        parcel.writeInt(itemType)
        parcel.writeInt(if (enabled) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }


}
