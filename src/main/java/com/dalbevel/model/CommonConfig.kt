/*
 * Holds a set of course, player and UI switches and lets Android pass them between components as a
 * Parcelable. writeToParcel writes every property in declaration order, and the Parcel constructor
 * reads them back in exactly that order. Each nullable Boolean, Int or CalendarEvent goes out as a
 * presence int (0 for null, 1 otherwise) followed by its value. The nested UiStyle, AiAnswerState
 * and ConfigData objects are written and read by their own parcel code. Adding, removing or
 * reordering a property means changing both sides the same way.
 */
package com.dalbevel.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

/**
 * All sixteen properties have defaults, so CommonConfig() builds a complete instance, and they all
 * take part in the data-class equals, hashCode and copy.
 */
data class CommonConfig(
    var canChangeToken: Boolean = false,
    var studyClockAlarm: CalendarEvent? = null,
    var isFine: Boolean? = false,
    var isNewStore: Boolean? = false,
    var noteRecordPermission: Boolean? = true,  //是否有录制本节课笔记权限
    var courseCommentType: Int? = 1,//课程评论
    var filterSectionState: Int = 0,    //课程章节ui样式
    var playerTypeV1: Int? = 0, //已购看视频播放器类型
    var exoBate: Boolean? = true,   //是否开启新播放器
    var showReThink: Boolean = false,    //是否显示重新思考
    var areaAgent: Int = 0,  //是否开启“不做略过”
    var courseCodeCx: String? = null,  //大单元编号
    var styles: UiStyle = UiStyle(),  //ai新ui样式
    var aiAnswerState: AiAnswerState = AiAnswerState(),
    var config: ConfigData = ConfigData(),//板书主流程打点开关
    var showStep: Boolean = false//是否显示步骤grid
) : Parcelable {
    /**
     * Each nullable property first reads its presence int and reads a value only when that int is
     * non-zero, so a skipped value never shifts the later reads.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readInt().let { exists ->
            if (exists == 0) null else parcelableCreator<CalendarEvent>().createFromParcel(parcel)
        },
        parcel.readInt().let { boolean ->
            if (boolean == 0) null else parcel.readInt() != 0
        },
        parcel.readInt().let { boolean ->
            if (boolean == 0) null else parcel.readInt() != 0
        },
        parcel.readInt().let { boolean ->
            if (boolean == 0) null else parcel.readInt() != 0
        },
        parcel.readInt().let { boolean ->
            if (boolean == 0) null else parcel.readInt()
        },
        parcel.readInt(),
        parcel.readInt().let { boolean ->
            if (boolean == 0) null else parcel.readInt()
        },
        parcel.readInt().let { boolean ->
            if (boolean == 0) null else parcel.readInt() != 0
        },
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readString(),
        UiStyle.CREATOR.createFromParcel(parcel),
        parcelableCreator<AiAnswerState>().createFromParcel(parcel),
        ConfigData.CREATOR.createFromParcel(parcel),
        parcel.readInt() != 0
    )

    /**
     * For example, isFine = false writes 1 then 0, while isFine = null writes only 0, and the
     * constructor turns these back into false and null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (canChangeToken) 1 else 0)
        // A non-null alarm writes the marker 1 and then its own fields, which the constructor
        // reads back through the CalendarEvent parcel creator.
        if (studyClockAlarm == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            studyClockAlarm?.writeToParcel(parcel, flags)
        }
        if (isFine == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isFine == true) 1 else 0)
        }
        if (isNewStore == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isNewStore == true) 1 else 0)
        }

        if (noteRecordPermission == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (noteRecordPermission == true) 1 else 0)
        }

        if (courseCommentType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(courseCommentType!!)
        }

        // filterSectionState is non-nullable, so it is written bare with no presence marker, and
        // its read has no marker either.
        parcel.writeInt(filterSectionState)

        if (playerTypeV1 == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(playerTypeV1!!)
        }
        if (exoBate == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (exoBate == true) 1 else 0)
        }

        parcel.writeInt(if (showReThink) 1 else 0)
        parcel.writeInt(areaAgent)
        // writeString can store null itself, so no separate marker is written and readString gives
        // null back.
        parcel.writeString(courseCodeCx)

        // These three objects are written with no presence marker, so the constructor always
        // builds them and they are never restored as null.
        styles.writeToParcel(parcel, flags)
        aiAnswerState.writeToParcel(parcel, flags)
        config.writeToParcel(parcel, flags)
        // showStep is the last value, so it must stay the last read in the constructor.
        parcel.writeInt(if (showStep) 1 else 0)
    }

    /**
     * Returning 0 reports that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this companion through the CREATOR name to rebuild instances; newArray only
     * allocates an array of nulls of the given size.
     */
    companion object CREATOR : Parcelable.Creator<CommonConfig> {
        override fun createFromParcel(parcel: Parcel): CommonConfig {
            return CommonConfig(parcel)
        }

        override fun newArray(size: Int): Array<CommonConfig?> {
            return arrayOfNulls(size)
        }
    }


}
