/*
 * Loads a course plan's trainings and gives each one a numeric service status based on the current
 * time. Fixed-time plans take one of two loaders, chosen by whether the plan is active. Any-time
 * plans take a separate loader. All three copy plan fields onto each training and write server
 * data back into coursePlanBean. The active fixed-time path also tracks the training that ends
 * soonest among the current or upcoming ones, and it schedules a Timer task at the nearest time
 * boundary. That task recomputes the statuses and reschedules itself. coursePlanBean must be
 * assigned before any loader or examInfo runs, and results reach the UI through LiveData posted
 * from IO coroutines.
 */
package com.dalbevel.ui.coursecustom.cutom_info

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.network.ApiService
import app.util.Logger
import app.util2.TimeUtil
import com.zenvaro.http.exception.ApiException
import com.dalbevel.model.TempToken
import com.dalbevel.model.courseplan.ChoiceSegment
import com.dalbevel.model.courseplan.CoursePlanBean
import com.dalbevel.model.courseplan.GenerateQuestionRequest
import com.dalbevel.model.courseplan.SubjectTrainingResponse
import com.dalbevel.model.courseplan.TrainingBean
import com.dalbevel.ui.courseplan.BaseCoursePlanViewModel
import com.dalbevel.utils.UserUtils
import result.ApiResult as DataWrapper
import result.RetrofitClient
import app.courseplan3.buildTitle
import app.courseplan3.formatTimeSpan
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class CustomCourseInfoViewModel : BaseCoursePlanViewModel() {
    /**
     * Must be set before any public call; the loaders also write header fields, counts and
     * courseName back into this object.
     */
    lateinit var coursePlanBean: CoursePlanBean
    /**
     * Assigned only by the active fixed-time loader; the refresh task re-reads it, so the any-time
     * and inactive paths never get timed refreshes.
     */
    var trainingList: List<TrainingBean>? = null
        private set
    /**
     * Comes from the active list, or from the first any-time training with a non-null saleType,
     * else 0; updateServiceStatus treats 0 differently in the gap case.
     */
    private var saleType = 0
    val saleType2 get() = saleType
    /**
     * Among trainings with status 7, 8 or 9, the one with the smallest endTime; cleared at the
     * start of each prepareTrainingList pass.
     */
    var activeTraining: TrainingBean? = null
        private set
    var selectedTraining: TrainingBean? = null
    /**
     * -1 means no refresh is pending; scheduleDelay lowers it and scheduleRefresh consumes it.
     */
    private var refreshDelay = -1L
    private var refreshTask: TimerTask? = null
    /**
     * Created on first use; its background thread runs the refresh task, so processTrainingList
     * can run off the coroutine that loaded the list.
     */
    private val timer by lazy {
        Timer()
    }

    /**
     * Set to the load start time on each getCoursePlanInfo call, and passed in both states that
     * call posts.
     */
    var timeStamp = 0L
    /**
     * Makes restoreExpandedState act only on its first call for this ViewModel.
     */
    private var expandInitialized = false
    val examInfoLiveData = MutableLiveData<DataWrapper<SubjectTrainingResponse>>()

    /**
     * Any-time variant of the per-training setup: it numbers trainings from 1 and sets status 8
     * when locked and 7 otherwise. It uses no clock, so no refresh delay or active training is
     * computed.
     */
    private fun fillTrainingData(list: List<TrainingBean>) {
        for ((index, t) in list.withIndex()) {
            t.trainingIndex = index + 1
            // A null startTime is formatted as epoch 0 rather than skipped.
            t.startDay = TimeUtil.formatMillis(t.startTime ?: 0L, "MM月dd日")
            t.weekZh = TimeUtil.formatWithWeekday(Date(t.startTime ?: 0L), "周")
            t.timePeriod = formatTimeSpan(t.startTime, t.endTime)
            t.activeClass = true
            t.beCancel = false
            t.serviceStatus = if (t.isLocked) 8 else 7
            t.isFixTime = false
            t.subjectId = coursePlanBean.subjectId ?: 0
            t.seasonType = coursePlanBean.seasonType
            t.saleMode = coursePlanBean.saleMode
            t.levelKey = coursePlanBean.levelKey
        }
    }

    /**
     * Handles a training whose endTime has passed. For learningState 0 it gives status 4 or 3 by
     * canMakeUpLesson; otherwise status 5 once maxEndTime is reached and 6 before.
     */
    private fun updateLearningStatus(t: TrainingBean, now: Long, end: Long) {
        if (t.learningState == 0) {
            // 1200 * 100 is 120000 ms, so polling every 30 s lasts two minutes past the end; with
            // end 10:00:00, now 10:01 schedules a refresh and 10:03 does not.
            if (now <= end + 1200 * 100) {
                scheduleDelay(30 * 1000L)
            }
            t.serviceStatus = if (t.canMakeUpLesson == true) 4 else 3
        } else {
            if (now >= TimeUtil.dateTimeMillis(t.maxEndTime, "yyyy-MM-dd HH:mm")) {
                t.serviceStatus = 5
            } else {
                t.serviceStatus = 6
            }
        }
    }

    /**
     * Checks run in a fixed order: applyState 0 (status 0 or 1 by maxEndTime) wins over beCancel
     * (status 2), which wins over the time windows.
     */
    private fun updateServiceStatus(
        t: TrainingBean,
        prev: TrainingBean?,
        now: Long,
        isLast: Boolean
    ) {
        if (t.applyState == 0) {
            if (now >= TimeUtil.dateTimeMillis(t.maxEndTime, "yyyy-MM-dd HH:mm")) {
                t.serviceStatus = 1
            } else {
                t.serviceStatus = 0
            }
            return
        }
        if (t.beCancel) {
            t.serviceStatus = 2
            return
        }
        // The window opens 30 minutes early: start 14:00 and end 15:00 give beginTime 13:30, so
        // now 13:00 yields 8 or 9 with a 30-minute refresh, and 14:10 yields 7 with a 50-minute
        // refresh.
        val beginTime = (t.startTime ?: 0) - 30 * 60 * 1000L
        val endTime = t.endTime ?: 0L
        // With no usable previous training this is 0, so any now before beginTime falls into the
        // gap case.
        val foreEndTime = prev?.endTime ?: 0L
        // A now exactly equal to endTime counts as ended and takes the learning-status branch.
        when {
            now < beginTime -> {
                scheduleDelay(beginTime - now)
                when {
                    // Example: previous ends 12:00, now 12:30, beginTime 13:30 gives the gap case,
                    // status 9 when saleType is 0 unless this is the last training.
                    now in foreEndTime until beginTime -> {
                        //与前一节课时间有间隙
                        when (saleType) {
                            0 -> {
                                t.serviceStatus = if (isLast) 8 else 9
                            }

                            else -> {
                                t.serviceStatus = 8
                            }
                        }
                    }

                    else -> {
                        t.serviceStatus = 8
                    }
                }
                // Must follow the status assignment, because updateActiveTraining filters on
                // serviceStatus.
                updateActiveTraining(t)
            }

            now in beginTime until endTime -> {
                scheduleDelay(endTime - now)
                t.serviceStatus = 7
                updateActiveTraining(t)
            }

            now >= endTime -> {
                updateLearningStatus(t, now, endTime)
            }
        }
    }

    /**
     * Resets activeTraining and refreshDelay, then recomputes every training in list order; order
     * matters because each training reads the status its predecessor got earlier in the same pass.
     */
    private fun prepareTrainingList(list: List<TrainingBean>) {
        val now = TimeUtil.currentTimeMillis()
        activeTraining = null
        refreshDelay = -1L
        for ((i, t) in list.withIndex()) {
            t.trainingIndex = i + 1
            t.startDay = TimeUtil.formatMillis(t.startTime ?: 0L, "MM月dd日")
            t.weekZh = TimeUtil.formatWithWeekday(Date(t.startTime ?: 0L), "周")
            t.timePeriod = formatTimeSpan(t.startTime, t.endTime)
            t.activeClass = true
            // A cancelled plan marks every training cancelled, giving status 2 unless applyState
            // is 0.
            t.beCancel = coursePlanBean.beCancel ?: false
            t.isFixTime = true
            t.gradeId = coursePlanBean.grade
            t.subjectId = coursePlanBean.subjectId ?: 0
            t.seasonType = coursePlanBean.seasonType
            // Every pass clears expand; only the first restoreExpandedState call sets one back.
            t.expand = false
            t.saleMode = coursePlanBean.saleMode
            val prev = if (i > 0) {
                val prev = list[i - 1]
                // A predecessor with status 1 or 2 is passed as null, so its endTime doesn't bound
                // the gap check.
                if (prev.serviceStatus == 1 || prev.serviceStatus == 2) {
                    null
                } else {
                    prev
                }
            } else {
                null
            }
            updateServiceStatus(t, prev, now, i == list.lastIndex)
        }
    }

    /**
     * Cancels any pending task first, so at most one refresh is queued. The task recomputes beans
     * in place and posts no LiveData.
     */
    private fun scheduleRefresh() {
        refreshTask?.cancel()
        if (refreshDelay <= 0L) {
            return
        }
        val task = object : TimerTask() {
            override fun run() {
                trainingList?.let { processTrainingList(it) }
            }
        }
        timer.schedule(task, refreshDelay)
        refreshTask = task
    }

    /**
     * Expands the training whose id matches lastTrainingId and clears that id so it's used once.
     * Without a match, and with no prior selection, it expands activeTraining.
     */
    private fun restoreExpandedState(list: List<TrainingBean>) {
        if (expandInitialized) {
            return
        }
        expandInitialized = true
        if ((coursePlanBean.lastTrainingId ?: 0) > 0) {
            val t =
                list.find {
                    it.trainingId == coursePlanBean.lastTrainingId
                }
            if (t != null) {
                coursePlanBean.lastTrainingId = null
                selectedTraining = t
                t.expand = true
            }
        }
        if (selectedTraining == null) {
            activeTraining?.expand = true
        }
    }

    /**
     * Synchronized because both the IO coroutine loading the list and the Timer thread call this
     * and mutate the shared fields.
     */
    @Synchronized
    private fun processTrainingList(list: List<TrainingBean>) {
        prepareTrainingList(list)
        restoreExpandedState(list)
        scheduleRefresh()
    }

    // Keeps the shortest positive delay until the next status refresh
    private fun scheduleDelay(delay: Long) {
        if (delay <= 0) return
        // Delays of 1800000 then 30000 leave 30000; a later 600000 is ignored.
        if (refreshDelay == -1L || delay < refreshDelay) {
            refreshDelay = delay
        }
    }

    /**
     * Copies learning progress and canClock onto trainings matched by serviceId. It runs in its
     * own requestResultCatching, so a failure here leaves the list without progress data instead
     * of failing the load.
     */
    private suspend fun addExtraInfo(list: List<TrainingBean>) {
        requestResultCatching {
            val service = RetrofitClient.getService(ApiService::class.java)
            val resId = coursePlanBean.reservationId ?: -1
            // Sends 0 for a fixed-time plan and 1 otherwise; a null isFixTime counts as not fixed.
            val isFix = if (coursePlanBean.isFixTime == true) 0 else 1
            val extList =
                service.getLearningInfo(resId, isFix).associateBy { it.serviceId }
            for (t in list) {
                val extInfo = t.serviceId?.let { extList[it] }
                if (extInfo != null) {
                    t.learningProgress = extInfo.learningProgress
                    t.canClock = extInfo.canClock
                    Logger.log("---------------${extInfo.canClock}")
                }
            }
        }
    }

    /**
     * Ties keep the training seen first because the comparison is strict; a null endTime counts as
     * 0.
     */
    private fun updateActiveTraining(training: TrainingBean) {
        if (training.serviceStatus == null) return
        if (training.serviceStatus !in listOf(7, 8, 9)) return
        if (activeTraining == null) {
            activeTraining = training
        } else {
            if ((activeTraining!!.endTime ?: 0) > (training.endTime ?: 0)) {
                activeTraining = training
            }
        }
    }

    /**
     * Does nothing when subjectId is null; otherwise it posts the wrapped result whether it
     * succeeded or failed.
     */
    fun examInfo(training: TrainingBean) {
        val subjectId = coursePlanBean.subjectId ?: return
        viewModelScope.launch(Dispatchers.IO) {
            val result = requestResultCatching {
                coroutineScope { generateTrainingData(subjectId, training, this) }
            }
            examInfoLiveData.postValue(result)
            if (result.isSuccess()) {
                Logger.log("generateTrainingData $result")
            }
        }
    }

    /**
     * Creates a training, fails with ApiException(-1) if no id comes back, then runs three calls
     * in parallel and fills stage, tmpToken and gradeId on the created object.
     */
    private suspend fun generateTrainingData(
        subjectId: Int,
        training: TrainingBean,
        scope: CoroutineScope
    ): SubjectTrainingResponse {
        val service = RetrofitClient.getService(ApiService::class.java)
        val createData = service.createSubjectTraining(subjectId)
        val trainingId = createData.id
            ?: throw ApiException(-1, "获取数据失败")
        val segments = training.segments?.map {
            ChoiceSegment(it.textbookId, it.segmentId)
        } ?: emptyList()
        val time = TimeUtil.currentTimeMillis()
        val stageParam =
            GenerateQuestionRequest(
                trainingId,
                subjectId,
                segments,
                difficulty = 5,
                numPercentage = 1,
                loseKnowledgePer = 1,
                timeCheckPer = 1,
                timestamp = time
            )
        // Wrapped in requestResultCatching, so a failure to record the id comes back as a value
        // and is never checked.
        val r1 = scope.async {
            requestResultCatching {
                training.trainingId?.let {
                    service.recordJdlTrainingId(it, trainingId)
                } ?: Unit
            }
        }
        val r2 = scope.async {
            requestResultCatching {
                service.generateQuestion(stageParam) ?: emptyList()
            }
        }
        // Not wrapped, so a failure here propagates out of awaitAll and cancels its siblings in
        // the enclosing coroutineScope.
        val r3 = scope.async {
            service.getTempToken()
        }
        // awaitAll keeps the r1, r2, r3 order, which the index-based casts below rely on.
        val list = listOf(r1, r2, r3).awaitAll()
        val questionResult = list[1] as DataWrapper<*>
        // A failed question generation fails the whole call with the wrapped error.
        if (!questionResult.isSuccess()) {
            throw questionResult.error!!
        }
        createData.stage = questionResult.data as? List<Int> ?: emptyList()
        createData.tmpToken = (list[2] as TempToken).tmpToken
        createData.gradeId = training.gradeId
        return createData
    }

    /**
     * Builds serviceNum placeholder trainings with no times. With serviceNum 5 and startNum 3,
     * trainings 1 and 2 get unActiveClassTrainingEnd true; a null serviceNum gives an empty list.
     */
    private suspend fun getUnActivePlanCourseInfo(): List<TrainingBean> {
        val service = RetrofitClient.getService(ApiService::class.java)
        val userId = UserUtils.instance.user.userID
        val subject = coursePlanBean.subject ?: ""
        val seasonId = coursePlanBean.seasonId ?: -1
        val gradeType = coursePlanBean.gradeType ?: -1
        val saleMode = coursePlanBean.saleMode ?: ""
        val result =
            service.getCoursePlanSaleInfo(userId, subject, seasonId, gradeType, saleMode)
        coursePlanBean.serviceNum = result.serviceNum
        coursePlanBean.periodNum = result.periodNum
        coursePlanBean.saleCloseTime = result.closeTime
        val list = mutableListOf<TrainingBean>()
        for (i in 1..(result.serviceNum ?: 0)) {
            TrainingBean().apply {
                trainingIndex = i
                periodNum = result.periodNum
                unActiveClassTrainingEnd = i < (result.startNum ?: 0)
                activeClass = false
                handoutUrl = ""
                isFixTime = true
                this.saleMode = coursePlanBean.saleMode
                subjectId = coursePlanBean.subjectId ?: 0
                seasonType = coursePlanBean.seasonType
            }.run {
                list += this
            }
        }
        return list
    }

    /**
     * Copies the plan header into coursePlanBean before building the title, so buildTitle receives
     * the updated bean.
     */
    private suspend fun getActivePlanCourseInfo(): List<TrainingBean>? {
        val service = RetrofitClient.getService(ApiService::class.java)
        val userId = UserUtils.instance.user.userID
        val resId = coursePlanBean.reservationId ?: -1
        val trainingInfo = service.getTrainingList(userId, resId)
        // Must be set before processTrainingList, since updateServiceStatus reads saleType.
        saleType = trainingInfo.saleType
        coursePlanBean.apply {
            grade = trainingInfo.grade
            gradeCh = trainingInfo.gradeCh
            levelKey = trainingInfo.levelKey
            levelName = trainingInfo.levelName
            saleMode = trainingInfo.saleMode
            edition = trainingInfo.edition
            editionCh = trainingInfo.edition
            serviceNum = trainingInfo.serviceNum
            doneNum = trainingInfo.doneNum
            beCancel = trainingInfo.beCancel
            closeTime = trainingInfo.closeTime
            isGiveUp = trainingInfo.isGiveUp

            courseName = buildTitle(this).trim()
        }
        if (coursePlanBean.beCancel == true) {
            coursePlanBean.courseState = CoursePlanBean.CANCELED
        }
        val list = trainingInfo.trainings
        if (list != null) {
            // A null trainings field skips status work and leaves trainingList null.
            processTrainingList(list)
        }
        trainingList = list
        return list
    }

    /**
     * Forces beCancel and isGiveUp to false and never recomputes statuses by time.
     */
    private suspend fun getAnyTimePlanInfo(): List<TrainingBean> {
        val service = RetrofitClient.getService(ApiService::class.java)
        val userId = UserUtils.instance.user.userID
        val resId = coursePlanBean.reservationId ?: -1
        val trainingInfo = service.getNonFixedTimeTrainingList(userId, resId)
        saleType = trainingInfo.firstOrNull { it.saleType != null }?.saleType ?: 0
        coursePlanBean.apply {
            courseName = buildTitle(this).trim()
            beCancel = false
            isGiveUp = false
        }
        if (coursePlanBean.beCancel == true) {
            coursePlanBean.courseState = CoursePlanBean.CANCELED
        }
        fillTrainingData(trainingInfo)
        restoreExpandedState(trainingInfo)
        return trainingInfo
    }

    data class CustomCourseInfoUiState(
        val timeStamp: Long = 0,
        val trainingList: List<TrainingBean>? = null,
        val needStartTraining: Boolean? = null,
        val isLoading: Boolean = false,
        val errorState: ApiException? = null,
        val errorMsg: ApiException? = null,
    )

    private val _uiState = MutableLiveData<CustomCourseInfoUiState>()
    val uiState: MutableLiveData<CustomCourseInfoUiState> = _uiState
    /**
     * Posts a loading state, then a final state whose data is null and errorState is set when any
     * step fails. A null isFixTime takes the any-time path.
     */
    fun getCoursePlanInfo(needStartTraining: Boolean? = false) = viewModelScope.launch(Dispatchers.IO) {
        val now = TimeUtil.currentTimeMillis()
        timeStamp = now
        _uiState.postValue(CustomCourseInfoUiState(now, isLoading = true))
        val trainListDataWrapper = requestResultCatching {
            val infoList = if (coursePlanBean.isFixTime == true) {
                getFixTimePlanInfo()
            } else {
                getAnyTimePlanInfo()
            }
            addExtraInfo(infoList)
            infoList
        }
        _uiState.postValue(
            CustomCourseInfoUiState(
                now,
                trainListDataWrapper.data,
                needStartTraining,
                errorState = trainListDataWrapper.error
            )
        )
    }

    /**
     * Stores the level list on the plan; an exception here ends getFixTimePlanInfo before
     * trainings are fetched.
     */
    private suspend fun getCoursePlanLevels() {
        val service = RetrofitClient.getService(ApiService::class.java)
        val gradeType = coursePlanBean.gradeType ?: -1
        val subject = coursePlanBean.subject ?: ""
        val seasonId = coursePlanBean.seasonId ?: -1
        val saleMode = coursePlanBean.saleMode ?: ""
        val list = service.getStudyLevels(gradeType, subject, seasonId, saleMode)
        coursePlanBean.levelList = list
    }

    private suspend fun getFixTimePlanInfo(): List<TrainingBean> {
        getCoursePlanLevels()
        return if (!coursePlanBean.isActive) {
            getUnActivePlanCourseInfo()
        } else {
            getActivePlanCourseInfo() ?: emptyList()
        }
    }

    /**
     * Cancels the pending task, then the Timer. Because the Timer is lazy, calling this with no
     * refresh ever scheduled creates one only to cancel it.
     */
    fun cancelTimer() {
        refreshTask?.cancel()
        timer.cancel()
        timer.purge()
    }

    /**
     * Runs in GlobalScope, so it isn't cancelled with the ViewModel. A null reservationId or
     * serviceId skips the call, and the result is discarded.
     */
    fun uploadEnterTraining(training: TrainingBean) {
        GlobalScope.launch {
            requestResultCatching {
                val resId = coursePlanBean.reservationId ?: return@requestResultCatching
                val serviceId = training.serviceId ?: return@requestResultCatching
                val service = RetrofitClient.getService(ApiService::class.java)
                service.setCurrentLearning(resId, serviceId)
            }
        }
    }

}
