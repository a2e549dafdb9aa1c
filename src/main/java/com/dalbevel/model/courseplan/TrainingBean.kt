package com.dalbevel.model.courseplan

import android.os.Parcelable
import androidx.databinding.ObservableBoolean
import kotlinx.parcelize.Parcelize

/**
 * One training (class period) of a course plan, as the training list endpoints return it; the
 * display fields (trainingIndex, startDay, weekZh, timePeriod, serviceStatus…) are filled in by
 * the view models.
 */
@Parcelize
class TrainingBean(
    var trainingId: Int? = null,
    var serviceId: Int? = null,
    var levelKey: String? = null,
    var levelName: String? = null,
    var trainingType: Int? = null,
    var trainingIndex: Int = 0,
    var startTime: Long? = null,
    var endTime: Long? = null,
    var maxEndTime: String? = null,
    var selectTime: Long? = null,
    var selectState: Int? = null,
    var applyState: Int? = null,
    var learningState: Int? = null,
    var serviceStatus: Int? = null,
    var studyContent: String? = null,
    var bookId: Int? = null,
    var bookOrder: Int? = null,
    var bookName: String? = null,
    var paperId: String? = null,
    var hasPaper: Boolean? = null,
    var beCancel: Boolean = false,
    var isActiveClass: Boolean? = null,
    var isUnActiveClassTrainingEnd: Boolean = false,
    var isFixTime: Boolean = false,
    var periodNum: Int? = null,
    var startDay: String? = null,
    var weekZh: String? = null,
    var timePeriod: String? = null,
    var handoutUrl: String? = null,
    var handoutName: String? = null,
    var handoutMd5: String? = null,
    var trainingTitleExpand: String? = null,
    var trainingTitleFold: String? = null,
    var expand: Boolean = false,

    /** Plan data the custom-course screen copies onto each training (lock, subject, season, sale mode, grade). */
    var isLocked: Boolean = false,
    var subjectId: Int = 0,
    var seasonType: String? = null,
    var saleMode: String? = null,
    var gradeId: Int? = null,
    var canMakeUpLesson: Boolean? = null,
    /** From the learning-info endpoint (TrainingExtInfo). */
    var learningProgress: Int? = null,
    var canClock: Boolean? = null,
    /** Sale type of the plan the training belongs to (non-fixed-time list), and its chosen segments. */
    var saleType: Int? = null,
    var segments: List<ChoiceSegment>? = null,

    /** The class period has ended (list endpoint). */
    var isClassEnd: Boolean = false,
    /** Weekday name of the class period, as the plan beans carry it (cycleDayCh). */
    var cycleDayCh: String? = null,
    /** Whether the training's test may be taken now; showJDLLimit is the message when not. */
    var isTestValid: Boolean = false,
    var showJDLLimit: String? = null,
) : Parcelable {
    var activeClass: Boolean?
        @JvmName("getActiveClassValue") get() = isActiveClass
        @JvmName("setActiveClassValue") set(value) {
            isActiveClass = value
        }

    var unActiveClassTrainingEnd: Boolean
        @JvmName("getUnActiveClassTrainingEndValue") get() = isUnActiveClassTrainingEnd
        @JvmName("setUnActiveClassTrainingEndValue") set(value) {
            isUnActiveClassTrainingEnd = value
        }

    /** Status 1 is the ended class that offers its replay ("查看回放"). */
    fun canPlayBack(): Boolean = serviceStatus == 1

    /** Handouts may be downloaded for statuses 0, 1, 5, 6, 7 and 8 only. */
    fun canDownload(): Boolean = serviceStatus in arrayOf(0, 1, 5, 6, 7, 8)

    /** Study (lesson) entry: statuses 0, 1, 5, 6 and 7 open the lessons. */
    fun canEnterTraining(): Boolean = serviceStatus in arrayOf(0, 1, 5, 6, 7)

    /** The study button is active for the statuses the training list acts on (4 is make-up study). */
    fun studyBtnState(): ObservableBoolean = ObservableBoolean(serviceStatus in arrayOf(0, 1, 4, 5, 6, 7))

    /** The explain button is active for status 9 only. */
    fun explainBtnState(): ObservableBoolean = ObservableBoolean(serviceStatus == 9)

    fun hasValidPaperId(): Boolean = !paperId.isNullOrEmpty()
}
