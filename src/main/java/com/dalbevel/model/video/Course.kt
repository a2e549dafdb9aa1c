package com.dalbevel.model.video

import android.os.Parcel
import android.os.Parcelable
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dalbevel.model.Label
import com.dalbevel.model.SubjectType

/**
 * A course as the course list, detail and search endpoints return it. Built locally from a course
 * code alone (courseCode then defaults to the term code given) or from a recent-listen entry.
 * itemType picks the list row (1: the first, larger card).
 */
data class Course(
    var termCourseCode: String? = null,
    var authCourseId: Int = 0,
    var closeDate: String? = null,
    var courseName: String? = null,
    var courseDesc: String? = null,
    var grade: String? = null,
    var downloadRight: Boolean = false,
    var needLevel: Boolean = false,
    var salesCourseGuid: String? = null,
    var subjectId: Int = 0,
    var isCloseSection: Boolean = false,
    var needBuy: Boolean = false,
    var courseCode: String = termCourseCode ?: "",
    var subject: String? = null,
    var studyYear: String? = null,
    var playType: Int = 1,
    var authType: Int? = null,
    var publishState: Int? = null,
    var isNeedActive: Boolean? = null,
    var isLocked: Boolean = false,
    var isSubjectSpecial: Boolean = false,
    var specialCourse: String? = null,
    var lastListen: Int? = null,
    var hasTop: Boolean = false,
    var label: List<Label>? = null,
    override var itemType: Int = 0
) : MultiItemEntity, Parcelable {

    /** Set from publishState and the plan lock when the list is prepared. */
    var forbidByPlan: Boolean = false
    var effective: Boolean = false
    var subjectType: SubjectType? = null
    var showYearString: String? = null

    /** A row that can't be pinned (unpublished, pending activation, special or plan-locked) closes again once swiped open. */
    val autoClose: Boolean
        get() = forbidByPlan || publishState != 1 || isNeedActive == true || isSubjectSpecial

    var subjectSpecial: Boolean
        @JvmName("getSubjectSpecialValue") get() = isSubjectSpecial
        @JvmName("setSubjectSpecialValue") set(value) {
            isSubjectSpecial = value
        }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(termCourseCode)
        out.writeInt(authCourseId)
        out.writeString(closeDate)
        out.writeString(courseName)
        out.writeString(courseDesc)
        out.writeString(grade)
        out.writeInt(if (downloadRight) 1 else 0)
        out.writeInt(if (needLevel) 1 else 0)
        out.writeString(salesCourseGuid)
        out.writeInt(subjectId)
        out.writeInt(if (isCloseSection) 1 else 0)
        out.writeInt(if (needBuy) 1 else 0)
        out.writeString(courseCode)
        out.writeString(subject)
        out.writeString(studyYear)
        out.writeInt(playType)
        out.writeValue(authType)
        out.writeValue(publishState)
        out.writeValue(isNeedActive)
        out.writeInt(if (isLocked) 1 else 0)
        out.writeInt(if (isSubjectSpecial) 1 else 0)
        out.writeString(specialCourse)
        out.writeValue(lastListen)
        out.writeInt(if (hasTop) 1 else 0)
        out.writeInt(itemType)
        out.writeInt(if (forbidByPlan) 1 else 0)
        out.writeInt(if (effective) 1 else 0)
        out.writeString(showYearString)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Course> = object : Parcelable.Creator<Course> {
            override fun newArray(size: Int): Array<Course?> = arrayOfNulls(size)

            override fun createFromParcel(parcel: Parcel): Course = with(parcel) {
                val loader = Course::class.java.classLoader
                Course(
                    termCourseCode = readString(),
                    authCourseId = readInt(),
                    closeDate = readString(),
                    courseName = readString(),
                    courseDesc = readString(),
                    grade = readString(),
                    downloadRight = readInt() == 1,
                    needLevel = readInt() == 1,
                    salesCourseGuid = readString(),
                    subjectId = readInt(),
                    isCloseSection = readInt() == 1,
                    needBuy = readInt() == 1,
                    courseCode = readString() ?: "",
                    subject = readString(),
                    studyYear = readString(),
                    playType = readInt(),
                    authType = readValue(loader) as Int?,
                    publishState = readValue(loader) as Int?,
                    isNeedActive = readValue(loader) as Boolean?,
                    isLocked = readInt() == 1,
                    isSubjectSpecial = readInt() == 1,
                    specialCourse = readString(),
                    lastListen = readValue(loader) as Int?,
                    hasTop = readInt() == 1,
                    itemType = readInt()
                ).also {
                    it.forbidByPlan = readInt() == 1
                    it.effective = readInt() == 1
                    it.showYearString = readString()
                }
            }
        }
    }
}
