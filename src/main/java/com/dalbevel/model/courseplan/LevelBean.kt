/*
 * Holds one course-plan level or time-slot entry that list adapters can display and select, and
 * that Android can pass between components as a Parcelable. Grade, subject, edition, teaching
 * progress, then cycle day and start/end times form a chain of choices. Each set…Value method
 * stores its own value and clears every field further down that chain, so a stale later choice
 * never outlives a changed earlier one. writeToParcel and Creator.createFromParcel must handle the
 * fields in exactly the same order.
 */
package com.dalbevel.model.courseplan

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.IntDef
import com.chad.library.adapter.base.entity.MultiItemEntity
import selection.SelectItem

data class LevelBean(
    var step: Int = 0,
    var content: String = "",
    var title: String = "",
    var periodTimeStatus: Int? = null,
    var cycleDayCh: String? = null,
    var gradeCh: String? = null,
    var trainingId: Int? = null,
    //2表示可调整至为所有可选时间模块
    //1表示可调整至时间模块紧邻的下一节
    //0代表只可调整至当前周期的可选时间
    var changeType: Int = 1,
    var changeContent: String? = null,
    override var enabled: Boolean = true,
    var grade: Int? = null,
    var subjectName: String? = null,
    var edition: String? = null,
    var teachingProgressId: Int? = null,
    var cycleDay: Int? = null,
    var startTime: String? = null,
    var endTime: String? = null,
    var isSelected: Boolean = false,
    var text: String? = null
) : SelectItem, MultiItemEntity, Parcelable {

    /**
     * Declared in the class body, so it is neither a constructor parameter nor written to the
     * parcel; an unparceled copy always comes back with 1.
     */
    override var itemType: Int = 1

    /**
     * Equality is reference identity, so a lookup in a list such as indexOf finds only this exact
     * instance, not another bean with equal fields.
     */
    override fun equals(other: Any?): Boolean {
        if (other is LevelBean) {
            return other === this
        }
        return false
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<LevelBean> = LevelBean.Creator()

        /**
         * Values allowed for periodTimeStatus.
         */
        const val AVAILABLE = 0
        const val CONFLICT = 1
        const val FORBIDDEN = 2

        /**
         * Values allowed for changeType; its default of 1 equals NEXT_LESSON.
         */
        const val NEXT_LESSON = 1
        const val ALL_LEFT_LESSON = 2
    }

    @IntDef(AVAILABLE, CONFLICT, FORBIDDEN)
    @Retention(AnnotationRetention.SOURCE)
    annotation class PeriodTimeStatus

    @IntDef(NEXT_LESSON, ALL_LEFT_LESSON)
    @Retention(AnnotationRetention.SOURCE)
    annotation class PeriodTimeChangeType

    /**
     * Grade is the top of the chain, so this clears subject, edition, teaching progress, cycle day
     * and times; gradeCh is left as is.
     */
    fun setGradeValue(grade: Int?) {
        this.grade = grade
        subjectName = null
        edition = null
        teachingProgressId = null
        cycleDayCh = null
        this.cycleDay = null
        startTime = null
        endTime = null
    }

    fun setSubjectNameValue(subjectName: String?) {
        this.subjectName = subjectName
        edition = null
        teachingProgressId = null
        cycleDayCh = null
        cycleDay = null
        startTime = null
        endTime = null
    }

    /**
     * Clears only the cycle day and the times; edition is above teaching progress in the chain, so
     * it is kept.
     */
    fun setTeachingProgressIdValue(teachingProgressId: Int?) {
        this.teachingProgressId = teachingProgressId
        cycleDayCh = null
        cycleDay = null
        startTime = null
        endTime = null
    }

    fun setEditionValue(edition: String?) {
        this.edition = edition
        teachingProgressId = null
        cycleDayCh = null
        cycleDay = null
        startTime = null
        endTime = null
    }

    /**
     * The text that SelectItem shows for this entry is content.
     */
    override val selectContext: String get() {
        return content
    }

    /**
     * Each nullable Int is written as a flag followed by its value, so null is told apart from a
     * real 0. For example, periodTimeStatus = 2 writes 1 then 2, while null writes only 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(step)
        dest.writeString(content)
        dest.writeString(title)
        if (periodTimeStatus == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(periodTimeStatus!!)
        }
        dest.writeString(cycleDayCh)
        dest.writeString(gradeCh)
        if (trainingId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(trainingId!!)
        }
        dest.writeInt(changeType)
        dest.writeString(changeContent)
        dest.writeInt(if (enabled) 1 else 0)
        if (grade == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(grade!!)
        }
        dest.writeString(subjectName)
        dest.writeString(edition)
        if (teachingProgressId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(teachingProgressId!!)
        }
        if (cycleDay == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(cycleDay!!)
        }
        dest.writeString(startTime)
        dest.writeString(endTime)
        dest.writeInt(if (isSelected) 1 else 0)
        dest.writeString(text)
    }

    class Creator : Parcelable.Creator<LevelBean> {
        override fun createFromParcel(source: Parcel): LevelBean {
            // Arguments are positional and are evaluated left to right, so each flag is read
            // before its value, in the order writeToParcel used. content and title use !!, so a
            // null string in their slot throws here.
            return LevelBean(
                source.readInt(),
                source.readString()!!,
                source.readString()!!,
                if (source.readInt() == 0) null else source.readInt(),
                source.readString(),
                source.readString(),
                if (source.readInt() == 0) null else source.readInt(),
                source.readInt(),
                source.readString(),
                source.readInt() != 0,
                if (source.readInt() == 0) null else source.readInt(),
                source.readString(),
                source.readString(),
                if (source.readInt() == 0) null else source.readInt(),
                if (source.readInt() == 0) null else source.readInt(),
                source.readString(),
                source.readString(),
                source.readInt() != 0,
                source.readString()
            )
        }

        override fun newArray(size: Int): Array<LevelBean?> {
            return arrayOfNulls<LevelBean>(size)
        }
    }
}
