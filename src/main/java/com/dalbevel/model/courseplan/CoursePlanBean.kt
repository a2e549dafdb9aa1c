/*
 * Holds one course plan as the app receives and shows it: schedule, level, season, progress and
 * state fields, nearly all nullable with defaults. It is a list entry for a multi-type adapter
 * through itemType, and it is Parcelable through a hand-written writeToParcel and a nested Creator
 * that reads the fields back in the same order. Each nullable Int, Long or Boolean goes into the
 * parcel as a presence int (0 for null, 1 for present), followed by the value only when present.
 * Nested ContinueSaleInfo and StudyLevel objects write and read their own fields inline, so those
 * parts of the stream are only as stable as their own parcel code.
 */
package com.dalbevel.model.courseplan

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.IntDef
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dalbevel.model.SubjectType

/**
 * 课程方案实体
 */
data class CoursePlanBean(
    var isFixTime: Boolean? = false,//固定老师排课
    var subject: String? = null,//学科：地理...
    var subjectId: Int? = null,//后台定义的ID,学科：地理...
    var saleMode: String? = null,//旧销售模式
    var startDay: String? = null,//到月日
    var endDay: String? = null,//到月日

    var gradeType: Int? = null,// 年级级别初中/高中
    var serviceNum: Int? = 0, //课程期数数字
    var lock: Boolean? = false,//是否锁定
    var reservationId: Int? = null,// 预约ID
    var levelKey: String? = null,//机构层次代号
    var levelName: String? = null,//层次名称(校本,联盟,精英)
    var startTime: String? = null,//首次上课时间
    var endTime: String? = null,//最后上课时间
    var gradeCh: String? = null,//年级名称,七年级...
    var editionCh: String? = null,//版本名称,北师大版...
    var cycleDayCh: String? = null,//上课周期名称
    var nextTimeStamp: Long? = null,// 课程下次上课时间
    var nextTrainingId: Int? = null,
    var doneNum: Int? = 0,//课程已完成期数
    var currentNum: Int? = 0,//当前是第几期
    var toBeContinued: Boolean? = null,// 是否已续课
    var continueSaleInfo: ContinueSaleInfo? = null,
    var beCanceled: Boolean? = false,// 是否已取消
    var ifDone: Boolean? = null,// 是否已完成
    var levels: LinkedHashMap<String, StudyLevel>? = null,//课程所有层次

    var gradeTypeCh: String? = null,
    var bookNames: List<String>? = null,

    var courseState: Int? = null,//课程当前状态
    var courseTips: String? = "",//课程温馨提示
    var courseName: String? = "",//课程名称
    var levelString: String? = "",//年级,版本,层次拼接字符串
    var subjectType: SubjectType = SubjectType.SUBJECT_COMPREHENSIVE, //外部使用的学科类型
    var stateString: String? = "",//课程状态友好提示文案
    var seasonId: Int? = null,
    var seasonType: String? = null,
    var term: Int? = null,
    var termCh: String? = null,
    var seasonStartDay: String? = null,
    var seasonEndDay: String? = null,

    var closeTime: String? = null,
    var grade: Int? = null,
    var edition: String? = null,

    var beCancel: Boolean? = null,//是否停课
    var isGiveUp: Boolean? = null,//是否放弃
    var periodNum: Int? = null,

    var saleCloseTime: Long? = null,
    var uniStr: String? = null,
    var levelList: List<StudyLevel>? = null,

    var nextTrainingCycleDayAndPeriodTime: String? = null,//@周一 8:15-9:50 下次上课的，上课周期
    var allTrainingCycleDayAndPeriodTime: String? = null,//包含首节课，比如：@周一 8:15-9:50 5.25(周一) 9:55-11:30
    var startDayHasYear: String? = null,//带着年份的开始日期，比如：2023.01.01
    var endDayHasYear: String? = null,//带着年份的结束日期，比如：2023.01.31
    var arrangement: String? = null,
    var studyDate: String? = null,
    var applicableVersion: String? = null,
    var progress: String? = null,
    var currentIndex: Int? = -1,
    var lastStudyContent: String? = null,
    var lastTrainingId: Int? = null
) :MultiItemEntity, Parcelable{

    // Declared in the class body rather than the constructor, so it is not part of the data class
    // equals, hashCode or copy, and writeToParcel skips it; a bean rebuilt by Creator starts again
    // at TYPE_PLAN.
    @ItemType
    override var itemType: Int = TYPE_PLAN

    /**
     * 课程的状态是否是 激活状态
     */
    val isActive: Boolean get() {
        // A null state counts as active; for example courseState 14 (UN_ACTIVE) gives false, while
        // 20 (COMPLETE) or null gives true.
        return courseState == null || courseState != UN_ACTIVE
    }

    // Course state codes compared against courseState; they share one Int space with nothing else
    // in this class, so REMIND_CONTINUE being -1 does not clash with TYPE_ALERT below.
    companion object {//课程状态
        //完成状态
        const val COMPLETE = 20
        //提醒续课状态
        const val REMIND_CONTINUE = -1
        //已取消状态
        const val CANCELED = 30

        //未激活状态
        const val UN_ACTIVE = 14

        //状态-流转。 可进入课堂
        const val CAN_ENTER_CLASS = 0

        //状态-流转。进入课堂
        const val ENTER_CLASS = 1

        //状态-流转。 不可进入课堂，等待进入
        const val CANT_ENTER_WAITING = 2

        /**
         * Adapter view type codes for itemType; they are matched separately from the course state
         * codes even where the numbers coincide.
         */
        const val TYPE_ALERT = -1
        const val TYPE_PLAN_APPLIED = 1
        const val TYPE_PLAN = 2
        const val TYPE_TITLE = 3

        /**
         * JvmField exposes CREATOR as a plain static field, which is where the Android framework
         * looks for a Parcelable creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CoursePlanBean> = Creator()
    }

    // Lint-only check for state values at source level; it lists five of the state constants, and
    // values outside them still compile as plain Ints.
    @IntDef(CAN_ENTER_CLASS, ENTER_CLASS, CANT_ENTER_WAITING, CANCELED, UN_ACTIVE)
    @Retention(AnnotationRetention.SOURCE)
    annotation class CourseState

    // Same kind of source-level check for itemType, covering the four TYPE_ constants.
    @IntDef(TYPE_ALERT, TYPE_PLAN, TYPE_PLAN_APPLIED, TYPE_TITLE)
    @Retention(AnnotationRetention.SOURCE)
    annotation class ItemType

    // 0 means the parcel carries no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // The order of writes here is the wire format; Creator.createFromParcel must read the same
    // fields in the same order, so adding, removing or moving a field means changing both methods
    // together, or every later read shifts.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Nullable Boolean takes one or two ints: null writes just 0, true writes 1 then 1, false
        // writes 1 then 0.
        if (isFixTime == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isFixTime!!) 1 else 0)
        }
        // Strings need no presence flag because writeString stores null itself and readString
        // returns it as null.
        dest.writeString(subject)
        if (subjectId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The !! cannot fail here because the null case is handled in the branch above.
            dest.writeInt(subjectId!!)
        }
        dest.writeString(saleMode)
        dest.writeString(startDay)
        dest.writeString(endDay)
        if (gradeType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(gradeType!!)
        }
        if (serviceNum == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(serviceNum!!)
        }
        if (lock == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (lock!!) 1 else 0)
        }
        if (reservationId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(reservationId!!)
        }
        dest.writeString(levelKey)
        dest.writeString(levelName)
        dest.writeString(startTime)
        dest.writeString(endTime)
        dest.writeString(gradeCh)
        dest.writeString(editionCh)
        dest.writeString(cycleDayCh)
        // Same presence flag, but the value follows as a long, so the reader must use readLong for
        // it and not readInt.
        if (nextTimeStamp == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(nextTimeStamp!!)
        }
        if (nextTrainingId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(nextTrainingId!!)
        }
        if (doneNum == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(doneNum!!)
        }
        if (currentNum == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(currentNum!!)
        }
        if (toBeContinued == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (toBeContinued!!) 1 else 0)
        }
        // The nested object writes its fields straight into this parcel with no class name, so the
        // reader must call ContinueSaleInfo.CREATOR directly at this exact point.
        if (continueSaleInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            continueSaleInfo!!.writeToParcel(dest, flags)
        }
        if (beCanceled == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (beCanceled!!) 1 else 0)
        }
        if (ifDone == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (ifDone!!) 1 else 0)
        }
        // Map layout is flag, entry count, then key string and StudyLevel fields for each entry;
        // LinkedHashMap iteration keeps insertion order, so the rebuilt map has the same order. An
        // empty map writes 1 then 0.
        if (levels == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(levels!!.size)
            for ((key, value) in levels!!) {
                dest.writeString(key)
                value.writeToParcel(dest, flags)
            }
        }
        dest.writeString(gradeTypeCh)
        // writeStringList writes -1 for a null list, which createStringArrayList reads back as
        // null, so no separate flag is needed.
        dest.writeStringList(bookNames)
        if (courseState == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(courseState!!)
        }
        dest.writeString(courseTips)
        dest.writeString(courseName)
        dest.writeString(levelString)
        // subjectType is non-null, so only the enum constant name is written; the reader turns it
        // back with valueOf.
        dest.writeString(subjectType.name)
        dest.writeString(stateString)
        if (seasonId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(seasonId!!)
        }
        dest.writeString(seasonType)
        if (term == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(term!!)
        }
        dest.writeString(termCh)
        dest.writeString(seasonStartDay)
        dest.writeString(seasonEndDay)
        dest.writeString(closeTime)
        if (grade == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(grade!!)
        }
        dest.writeString(edition)
        if (beCancel == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (beCancel!!) 1 else 0)
        }
        if (isGiveUp == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isGiveUp!!) 1 else 0)
        }
        if (periodNum == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(periodNum!!)
        }
        if (saleCloseTime == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(saleCloseTime!!)
        }
        dest.writeString(uniStr)
        // Same layout as the map without keys: flag, size, then each StudyLevel written inline.
        if (levelList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(levelList!!.size)
            for (level in levelList!!) {
                level.writeToParcel(dest, flags)
            }
        }
        dest.writeString(nextTrainingCycleDayAndPeriodTime)
        dest.writeString(allTrainingCycleDayAndPeriodTime)
        dest.writeString(startDayHasYear)
        dest.writeString(endDayHasYear)
        dest.writeString(arrangement)
        dest.writeString(studyDate)
        dest.writeString(applicableVersion)
        dest.writeString(progress)
        // currentIndex defaults to -1 but is still nullable; -1 goes out as 1 then -1, which stays
        // distinct from null (a lone 0).
        if (currentIndex == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(currentIndex!!)
        }
        dest.writeString(lastStudyContent)
        if (lastTrainingId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(lastTrainingId!!)
        }
    }

    // Creator rebuilds the bean from the stream written by writeToParcel; the companion CREATOR
    // field holds one instance of it.
    class Creator : Parcelable.Creator<CoursePlanBean> {
        override fun newArray(size: Int): Array<CoursePlanBean?> {
            // Array slots start as null; the framework fills them.
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): CoursePlanBean {
            // Kotlin evaluates the condition before the branch, so the presence int is always
            // consumed before the value; a 0 flag leaves the value unread, matching the writer,
            // which wrote none.
            val isFixTime = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val subject = parcel.readString()
            val subjectId = if (parcel.readInt() == 0) null else parcel.readInt()
            val saleMode = parcel.readString()
            val startDay = parcel.readString()
            val endDay = parcel.readString()
            val gradeType = if (parcel.readInt() == 0) null else parcel.readInt()
            val serviceNum = if (parcel.readInt() == 0) null else parcel.readInt()
            val lock = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val reservationId = if (parcel.readInt() == 0) null else parcel.readInt()
            val levelKey = parcel.readString()
            val levelName = parcel.readString()
            val startTime = parcel.readString()
            val endTime = parcel.readString()
            val gradeCh = parcel.readString()
            val editionCh = parcel.readString()
            val cycleDayCh = parcel.readString()
            val nextTimeStamp: Long? =
                if (parcel.readInt() == 0) null else parcel.readLong()
            val nextTrainingId = if (parcel.readInt() == 0) null else parcel.readInt()
            val doneNum = if (parcel.readInt() == 0) null else parcel.readInt()
            val currentNum = if (parcel.readInt() == 0) null else parcel.readInt()
            val toBeContinued = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            // Reads the nested fields only when the flag is 1, in step with the inline write.
            val continueSaleInfo =
                if (parcel.readInt() == 0) null else ContinueSaleInfo.CREATOR.createFromParcel(
                    parcel
                )
            val beCanceled = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val ifDone = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            // Rebuilt with a capacity of the stored count; keys were written from a non-null
            // String map, so readString()!! only throws if the stream is out of step.
            var levels: LinkedHashMap<String, StudyLevel>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val linkedHashMap = LinkedHashMap<String, StudyLevel>(size)
                for (i in 0 until size) {
                    linkedHashMap[parcel.readString()!!] =
                        StudyLevel.CREATOR.createFromParcel(parcel)
                }
                levels = linkedHashMap
            }
            val gradeTypeCh = parcel.readString()
            // Returns null for the -1 written for a null list, otherwise a new ArrayList.
            val bookNames = parcel.createStringArrayList()
            val courseState = if (parcel.readInt() == 0) null else parcel.readInt()
            val courseTips = parcel.readString()
            val courseName = parcel.readString()
            val levelString = parcel.readString()
            // valueOf throws IllegalArgumentException if the stored name matches no SubjectType
            // constant, and the !! throws if the string read back is null.
            val subjectType = SubjectType.valueOf(parcel.readString()!!)
            val stateString = parcel.readString()
            val seasonId = if (parcel.readInt() == 0) null else parcel.readInt()
            val seasonType = parcel.readString()
            val term = if (parcel.readInt() == 0) null else parcel.readInt()
            val termCh = parcel.readString()
            val seasonStartDay = parcel.readString()
            val seasonEndDay = parcel.readString()
            val closeTime = parcel.readString()
            val grade = if (parcel.readInt() == 0) null else parcel.readInt()
            val edition = parcel.readString()
            val beCancel = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val isGiveUp = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val periodNum = if (parcel.readInt() == 0) null else parcel.readInt()
            val saleCloseTime: Long? =
                if (parcel.readInt() == 0) null else parcel.readLong()
            val uniStr = parcel.readString()
            // A mutable ArrayList is built and then stored in a List property; an empty list comes
            // back empty, not null.
            var levelList: java.util.ArrayList<StudyLevel>? = null
            if (parcel.readInt() != 0) {
                val size2 = parcel.readInt()
                val arrayList = java.util.ArrayList<StudyLevel>(size2)
                for (i in 0 until size2) {
                    arrayList.add(
                        StudyLevel.CREATOR.createFromParcel(
                            parcel
                        )
                    )
                }
                levelList = arrayList
            }
            val nextTrainingCycleDayAndPeriodTime = parcel.readString()
            val allTrainingCycleDayAndPeriodTime = parcel.readString()
            val startDayHasYear = parcel.readString()
            val endDayHasYear = parcel.readString()
            val arrangement = parcel.readString()
            val studyDate = parcel.readString()
            val applicableVersion = parcel.readString()
            val progress = parcel.readString()
            // Read back as the written value, so a stored -1 stays -1, and a 0 flag gives null
            // rather than the -1 default.
            val currentIndex = if (parcel.readInt() == 0) null else parcel.readInt()
            val lastStudyContent = parcel.readString()
            val lastTrainingId = if (parcel.readInt() == 0) null else parcel.readInt()
            // Arguments are positional and must follow the primary constructor order; two
            // neighbouring String or Int values that are swapped would still compile and silently
            // land in the wrong properties.
            val coursePlanBean = CoursePlanBean(
                isFixTime,
                subject,
                subjectId,
                saleMode,
                startDay,
                endDay,
                gradeType,
                serviceNum,
                lock,
                reservationId,
                levelKey,
                levelName,
                startTime,
                endTime,
                gradeCh,
                editionCh,
                cycleDayCh,
                nextTimeStamp,
                nextTrainingId,
                doneNum,
                currentNum,
                toBeContinued,
                continueSaleInfo,
                beCanceled,
                ifDone,
                levels,
                gradeTypeCh,
                bookNames,
                courseState,
                courseTips,
                courseName,
                levelString,
                subjectType,
                stateString,
                seasonId,
                seasonType,
                term,
                termCh,
                seasonStartDay,
                seasonEndDay,
                closeTime,
                grade,
                edition,
                beCancel,
                isGiveUp,
                periodNum,
                saleCloseTime,
                uniStr,
                levelList,
                nextTrainingCycleDayAndPeriodTime,
                allTrainingCycleDayAndPeriodTime,
                startDayHasYear,
                endDayHasYear,
                arrangement,
                studyDate,
                applicableVersion,
                progress,
                currentIndex,
                lastStudyContent,
                lastTrainingId
            )
            // itemType is not passed in, so the returned bean has the default TYPE_PLAN whatever
            // the sender held.
            return coursePlanBean
        }
    }
}
