/*
 * Loads one course plan's trainings for display and keeps each training's status in step with
 * server time. getCoursePlanInfo clears the pending refresh, nextDelay and pendingTraining,
 * fetches levels, then either builds placeholder trainings from sale info or fetches the real list
 * and passes it through prepareTrainings and updateServiceStatus. Each status branch that has a
 * future boundary records its delay with updateNextDelay, and scheduleRefresh arms a Timer task
 * that calls getCoursePlanInfo again at the soonest one. Results go out through LiveData fields,
 * and coursePlanBean must be assigned before any request method runs.
 */
package com.dalbevel.ui.courseplan.info

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenvaro.http.exception.ApiException
import com.dalbevel.model.courseplan.Catalog
import com.dalbevel.model.courseplan.CoursePlanApplyCheck
import com.dalbevel.model.courseplan.CoursePlanBean
import com.dalbevel.model.courseplan.SelectCatalogBean
import com.dalbevel.model.courseplan.TrainingBean
import com.dalbevel.model.courseplan.TrainingCatalog
import com.dalbevel.ui.courseplan.BaseCoursePlanViewModel
import com.dalbevel.utils.UserUtils
import app.network.ApiService
import app.util2.TimeUtil
import result.ApiResult
import result.RetrofitClient
import app.network.ApiResponse
import app.courseplan3.buildTitle
import app.courseplan3.formatTimeSpan
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CoursePlanInfoViewModel : BaseCoursePlanViewModel() {
    /**
     * Read and overwritten by every fetch below; accessing it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var coursePlanBean: CoursePlanBean

    /**
     * Set only from the training list response; 0 and any other value take different branches in
     * updateServiceStatus.
     */
    var saleType = 0
        private set

    /**
     * The one outstanding refresh; getCoursePlanInfo cancels it first so only the latest schedule
     * fires.
     */
    private var timerTask: TimerTask? = null
    var applyCheck: CoursePlanApplyCheck? = null

    /**
     * A java.util.Timer cannot be reused once cancelled, so after cancelTimer any later
     * scheduleRefresh call throws IllegalStateException.
     */
    private val timer: Timer by lazy { Timer() }

    /**
     * Carries request failures and also the coded outcomes -10001, -10004 and -10005 from
     * applyCheck, so observers must branch on the code.
     */
    val errorLive: MutableLiveData<ApiException> = MutableLiveData()
    /**
     * -1 means no refresh is due; otherwise it is the smallest delay in milliseconds until some
     * training's status changes.
     */
    private var nextDelay: Long = -1

    val trainingListLive: MutableLiveData<ApiResult<List<TrainingBean>>> = MutableLiveData()

    /**
     * Among trainings with status 7, 8, 9 or 10, the one with the earliest endTime; cleared on
     * every refresh.
     */
    private var pendingTraining: TrainingBean? = null

    /**
     * Last training of type 2 seen by prepareTrainings; it is not cleared between refreshes and is
     * read by changeMidEndTraining.
     */
    private var midTraining: TrainingBean? = null

    /**
     * Last training of type 3 seen by prepareTrainings, kept the same way as midTraining.
     */
    private var finalTraining: TrainingBean? = null

    /**
     * Replaced on each refresh by the new object with the same trainingId, so it never keeps a
     * stale copy.
     */
    var currentTraining: TrainingBean? = null

    val giveUpLive: MutableLiveData<ApiResult<ApiResponse>> = MutableLiveData()

    val hasStartedLive: MutableLiveData<ApiResult<Int>> = MutableLiveData()

    val trainingCatalogLive: MutableLiveData<ApiResult<TrainingCatalog>> =
        MutableLiveData()

    val selectCatalogLive: MutableLiveData<ApiResult<ApiResponse>> = MutableLiveData()

    /**
     * Builds serviceNum placeholder trainings numbered from 1; those below startNum are flagged as
     * ended. Example: serviceNum 5, startNum 3 gives trainings 1 and 2 ended and 3 to 5 not. A
     * null serviceNum gives 1..0, an empty list.
     */
    private suspend fun getUnActivePlanCourseInfo(): List<TrainingBean> {
        val coursePlanSaleInfo = RetrofitClient.getService(ApiService::class.java)
            .getCoursePlanSaleInfo(
                UserUtils.getInstance().getUser().userID,
                coursePlanBean.subject ?: "",
                coursePlanBean.seasonId ?: -1,
                coursePlanBean.gradeType ?: -1,
                coursePlanBean.saleMode ?: ""
            )

        // Copied onto the shared bean so the screen reads sale figures from the same object as
        // active plans.
        coursePlanBean.serviceNum = coursePlanSaleInfo.serviceNum
        coursePlanBean.periodNum = coursePlanSaleInfo.periodNum
        coursePlanBean.saleCloseTime = coursePlanSaleInfo.closeTime

        val trainingBeans = mutableListOf<TrainingBean>()
        val coursePlanServiceNum = coursePlanSaleInfo.serviceNum ?: 0
        for (index in 1..coursePlanServiceNum) {
            val trainingBean = TrainingBean()
            trainingBean.trainingIndex = index
            trainingBean.periodNum = coursePlanSaleInfo.periodNum
            trainingBean.unActiveClassTrainingEnd =
                (index < (coursePlanSaleInfo.startNum ?: 0))
            trainingBean.activeClass = false
            trainingBean.handoutUrl = ""
            trainingBeans.add(trainingBean)
        }
        return trainingBeans
    }

    /**
     * Flattens every part's catalogs into one list in input order, fixes type to 1 and takes all
     * other fields from the first element; an empty input throws ApiException instead of
     * returning.
     */
    private fun mergeTrainingCatalogs(catalogs: List<TrainingCatalog>): TrainingCatalog {
        if (catalogs.isEmpty()) {
            throw ApiException(0, "数据错误")
        }
        val list = mutableListOf<Catalog>()
        for (trainingCatalog in catalogs) {
            val type = trainingCatalog.type
            trainingCatalog.catalogs?.forEach {
                list.add(it)
            }
        }
        return TrainingCatalog(
            1,
            catalogs[0].baseTime,
            catalogs[0].maxTime,
            catalogs[0].startId,
            catalogs[0].isTrueExam,
            catalogs[0].lastSelected,
            list
        )
    }

    /**
     * Sets serviceStatus from where serviceTime falls against start minus 30 minutes, start plus
     * 15 minutes and end; branches with a future boundary report its distance through
     * updateNextDelay.
     */
    private fun updateServiceStatus(
        trainingBean: TrainingBean,
        lastTraining: TrainingBean?,
        serviceTime: Long,
        isLast: Boolean
    ) {
        // Unapplied trainings get 1 once maxEndTime has passed, else 0, and schedule no refresh.
        if (trainingBean.applyState == 0) {
            //未申请
            trainingBean.serviceStatus = when {
                serviceTime >= TimeUtil.parseDateMillis(
                    trainingBean.maxEndTime,
                    "yyyy-MM-dd HH:mm"
                ) -> 1
                else -> 0
            }
            return
        }
        // Cancelled trainings get 2 regardless of time; prepareTrainings never uses a 1 or 2
        // training as the previous one.
        if (trainingBean.beCancel) {
            trainingBean.serviceStatus = 2
            return
        }

        val trainingStartMills = trainingBean.startTime ?: 0
        //开始前半小时
        val lessonStart = trainingStartMills - 30 * 60 * 1000
        val lessonStartMills = (trainingBean.startTime ?: 0) + 15 * 60 * 1000
        val trainingEndMills = trainingBean.endTime ?: 0
        val lastTrainingEndTime = lastTraining?.endTime ?: 0L
        when {
            // With saleType 0, a training that is not last gets 9 when the previous one has ended
            // or there is none, since a null previous counts as end time 0; otherwise 8.
            serviceTime < lessonStart -> {
                updateNextDelay(lessonStart - serviceTime)
                trainingBean.serviceStatus = when {
                    lastTrainingEndTime <= serviceTime
                            && serviceTime < lessonStart
                            && saleType == 0 -> when {
                        isLast -> 8
                        else -> 9
                    }
                    else -> 8
                }
                updatePendingTraining(trainingBean)
            }
            // Waits until start plus 15 minutes; with saleType 0 the last training gets 7 and
            // others 10.
            serviceTime in lessonStart until lessonStartMills -> {
                updateNextDelay(lessonStartMills - serviceTime)
                trainingBean.serviceStatus =
                    when (saleType) {
                        0 -> when (isLast) {
                            true -> 7
                            false -> 10
                        }
                        else -> if (trainingBean.selectState == 0
                            || trainingBean.hasPaper == true
                            || trainingBean.trainingType != 1
                            || (serviceTime - (trainingBean.selectTime ?: 0)) >= 15 * 60 * 1000

                        ) {
                            7
                        } else {
                            updateNextDelay(15 * 60 * 1000 + (trainingBean.selectTime ?: 0) - serviceTime)
                            10
                        }
                    }
                updatePendingTraining(trainingBean)
            }
            // Same rule as the previous window, except saleType 0 always gives 7; the refresh is
            // due at endTime.
            serviceTime in lessonStartMills until trainingEndMills -> {
                updateNextDelay(trainingEndMills - serviceTime)
                trainingBean.serviceStatus =
                    when (saleType) {
                        0 -> 7
                        else -> if (trainingBean.selectState == 0
                            || trainingBean.hasPaper == true
                            || trainingBean.trainingType != 1
                            || (serviceTime - (trainingBean.selectTime ?: 0)) >= 15 * 60 * 1000
                        ) {
                            7
                        } else {
                            updateNextDelay(15 * 60 * 1000 + (trainingBean.selectTime ?: 0) - serviceTime)
                            10
                        }
                    }
                updatePendingTraining(trainingBean)
            }
            serviceTime > trainingEndMills -> {
                trainingBean.serviceStatus =
                    when (trainingBean.learningState) {
                        // If not learned and within 2 minutes of the end, a recheck is set 30
                        // seconds out; the status is 4 when make-up is allowed, else 3, and the
                        // when's Unit result is ignored by run.
                        0 -> when {
                            serviceTime <= trainingEndMills + 2 * 60 * 1000 ->
                                updateNextDelay(30 * 1000)
                            else -> {
                            }
                        }.run {
                            when (trainingBean.canMakeUpLesson) {
                                true -> 4
                                else -> 3
                            }
                        }
                        else -> {
                            if (serviceTime >= TimeUtil.parseDateMillis(
                                    trainingBean.maxEndTime,
                                    "yyyy-MM-dd HH:mm"
                                )
                            ) {
                                5
                            } else {
                                6
                            }
                        }
                    }
            }
        }
    }

    /**
     * Uses one server time for the whole list so every training is judged at the same instant,
     * renumbers trainings by position and fills their display strings.
     */
    private fun prepareTrainings(
        list: List<TrainingBean>,
        beCancel: Boolean
    ) {
        val serviceTime = TimeUtil.getServerTimeMillis()
        var lastTraining: TrainingBean? = null
        list.forEachIndexed { index, trainingBean ->
            if (trainingBean.trainingType == 2) {
                midTraining = trainingBean
            }
            if (trainingBean.trainingType == 3) {
                finalTraining = trainingBean
            }
            trainingBean.trainingIndex = index + 1
            trainingBean.startDay = TimeUtil.formatMillis(
                trainingBean.startTime ?: 0L,
                "MM月dd日"
            )
            trainingBean.weekZh = TimeUtil.formatWithWeekday(
                Date(
                    trainingBean.startTime ?: 0L
                ), "周"
            )
            trainingBean.timePeriod =
                formatTimeSpan(trainingBean.startTime, trainingBean.endTime)
            trainingBean.activeClass = true
            trainingBean.beCancel = beCancel
            // The previous training's status was already set by the preceding iteration, so this
            // check sees this pass's value.
            lastTraining = if (index > 0 && (list[index - 1].serviceStatus != 1
                        && list[index - 1].serviceStatus != 2)
            ) {
                list[index - 1]
            } else {
                null
            }
            updateServiceStatus(
                trainingBean,
                lastTraining,
                serviceTime,
                index == list.size - 1
            )

            // Swaps in the fresh object so later calls such as selectCatalog read current fields.
            if (currentTraining != null && trainingBean.trainingId == currentTraining?.trainingId) {
                currentTraining = trainingBean
            }
        }
    }

    /**
     * Keeps the minimum, with -1 as empty. Example: -1 then 600000 gives 600000, then 30000 gives
     * 30000, then 900000 keeps 30000.
     */
    private fun updateNextDelay(delay: Long) {
        nextDelay = when {
            nextDelay <= delay
                    && nextDelay != -1L -> nextDelay
            else -> delay
        }
    }

    /**
     * A delay of zero or less, including the empty -1, schedules nothing; the task runs on the
     * Timer thread and getCoursePlanInfo relaunches on Main.
     */
    private fun scheduleRefresh() {
        if (nextDelay <= 0) return
        val timerTask = object : TimerTask() {
            override fun run() {
                getCoursePlanInfo()
            }
        }
        timer.schedule(timerTask, nextDelay)
        this.timerTask = timerTask
    }

    /**
     * A missing endTime counts as 0. Example: A ending 11:00 then B ending 10:00 leaves B.
     */
    private fun updatePendingTraining(trainingBean: TrainingBean) {
        if (trainingBean.serviceStatus !in listOf(7, 10, 8, 9)) return
        if (pendingTraining == null) {
            pendingTraining = trainingBean
        }
        val endTime = pendingTraining?.endTime ?: 0L
        val thisEndTime = trainingBean.endTime ?: 0L
        if (endTime > thisEndTime) {
            pendingTraining = trainingBean
        }
    }

    /**
     * Copies the response onto the bean before buildTitle, which reads the bean.
     */
    private suspend fun getActivePlanCourseInfo(): List<TrainingBean> {
        val trainingInfo = RetrofitClient.getService(ApiService::class.java)
            .getTrainingList(UserUtils.getInstance().getUser().userID, coursePlanBean.reservationId ?: -1)
        saleType = trainingInfo.saleType
        coursePlanBean.grade = trainingInfo.grade
        coursePlanBean.gradeCh = trainingInfo.gradeCh
        coursePlanBean.levelKey = trainingInfo.levelKey
        coursePlanBean.levelName = trainingInfo.levelName
        coursePlanBean.saleMode = trainingInfo.saleMode
        coursePlanBean.edition = trainingInfo.edition
        coursePlanBean.editionCh = trainingInfo.edition
        coursePlanBean.serviceNum = trainingInfo.serviceNum
        coursePlanBean.doneNum = trainingInfo.doneNum
        coursePlanBean.beCancel = trainingInfo.beCancel
        coursePlanBean.closeTime = trainingInfo.closeTime
        coursePlanBean.isGiveUp = trainingInfo.isGiveUp
        coursePlanBean.courseName = buildTitle(coursePlanBean).trim()
        // A cancelled plan is forced to CANCELED.
        if (coursePlanBean.beCancel == true) {
            coursePlanBean.courseState = CoursePlanBean.CANCELED
        }
        // scheduleRefresh must follow prepareTrainings because nextDelay is only filled while
        // statuses are computed; null trainings give an empty list.
        trainingInfo.trainings?.let {
            prepareTrainings(it, trainingInfo.beCancel ?: false)
        }
        scheduleRefresh()
        return trainingInfo.trainings ?: listOf()
    }

    private suspend fun getCoursePlanLevels() {
        val coursePlanLevels = RetrofitClient.getService(ApiService::class.java)
            .getStudyLevels(
                coursePlanBean.gradeType ?: -1, coursePlanBean.subject ?: "",
                coursePlanBean.seasonId ?: -1, coursePlanBean.saleMode ?: ""
            )
        coursePlanBean.levelList = coursePlanLevels
    }

    /**
     * The resets must come before fetching because updateNextDelay and updatePendingTraining only
     * accumulate over a pass.
     */
    fun getCoursePlanInfo(showLoading: Boolean? = false) = viewModelScope.launch(Dispatchers.Main) {
        timerTask?.cancel()
        nextDelay = -1
        pendingTraining = null
        requestResultCatching {
            getCoursePlanLevels()
            if (coursePlanBean.isActive) {
                getActivePlanCourseInfo()
            } else {
                getUnActivePlanCourseInfo()
            }
        }.apply {
            setFlag(showLoading)
            trainingListLive.postValue(this)
        }
    }

    /**
     * validation is passed to the result only as its flag.
     */
    fun getTrainingCatalog(trainingId: Int, validation: Boolean) {
        viewModelScope.launch(Dispatchers.Main) {
            requestResult {
                val trainingCatalog = RetrofitClient.getService(ApiService::class.java)
                    .getTrainingCatalog(trainingId)
                mergeTrainingCatalogs(trainingCatalog)
            }.apply {
                setFlag(validation)
                trainingCatalogLive.postValue(this)
            }
        }
    }

    /**
     * Posts the server's answer for the plan's reservationId, using -1 when it is missing.
     */
    fun hasFirstTrainingStarted() {
        viewModelScope.launch(Dispatchers.Main) {
            requestResult {
                RetrofitClient.getService(ApiService::class.java)
                    .getFirstClassState(coursePlanBean.reservationId ?: -1)
            }.apply {
                hasStartedLive.postValue(this)
            }
        }
    }

    /**
     * Permanent: the Timer cannot schedule again after this.
     */
    fun cancelTimer() {
        timerTask?.cancel()
        timer.cancel()
        timer.purge()
    }

    /**
     * Sends the selection for currentTraining, or -1 when none, and on success reloads the plan so
     * selectState-based statuses update.
     */
    fun selectCatalog(list: List<Int>, loading: Boolean) {
        viewModelScope.launch(Dispatchers.Main) {
            requestResult {
                RetrofitClient.getService(ApiService::class.java)
                    .selectCatalogs(SelectCatalogBean(currentTraining?.trainingId ?: -1, list))
            }.apply {
                setFlag(loading)
                selectCatalogLive.postValue(this)
                if (isSuccess) {
                    getCoursePlanInfo(loading)
                }
            }
        }
    }

    /**
     * Runs the checks in order and posts each outcome on errorLive: a failure message, -10001 when
     * serviceStatus is not true, -10004 when there is no survey, and -10005 when every check
     * passes.
     */
    fun applyCheck(attentionId: Int) = viewModelScope.launch(Dispatchers.Main) {
        val sendResult = requestResultCatching {
            RetrofitClient.getService(ApiService::class.java)
                .checkSale(UserUtils.getInstance().getUserOrNull()?.userID ?: -1, attentionId)
        }
        if (!sendResult.isSuccess) {
            errorLive.postValue(sendResult.error ?: ApiException(0, "获取信息失败"))
            return@launch
        }
        applyCheck = sendResult.data
        if (applyCheck?.serviceStatus != true) {
            errorLive.postValue(ApiException(-10001, ""))
            return@launch
        }
        val hasQuestionnaireResult = requestResultCatching {
            RetrofitClient.getService(ApiService::class.java)
                .hasQuestionnaire()
        }
        if (!hasQuestionnaireResult.isSuccess) {
            errorLive.postValue(hasQuestionnaireResult.error ?: ApiException(0, "获取信息失败"))
            return@launch
        }
        if (hasQuestionnaireResult.data?.hasSurvey != true) {
            errorLive.postValue(ApiException(-10004, ""))
            return@launch
        }
        errorLive.postValue(ApiException(-10005, ""))
    }

    /**
     * Maps training index 15 to the final training, 8 to the training indexed 9 in the last posted
     * list, and 7 to the mid training; other indices or a null id return. The first call throws if
     * that list has no index 9.
     */
    fun changeMidEndTraining(training: TrainingBean) {
        val laterTrainingId = when (training.trainingIndex) {
            15 -> finalTraining?.trainingId
            8 -> trainingListLive.value?.data?.first { it.trainingIndex == 9 }?.trainingId
            7 -> midTraining?.trainingId
            else -> null
        } ?: return
        // GlobalScope is not tied to the ViewModel; on success index 8 reloads quietly and then
        // fetches the moved training's catalog with validation true.
        GlobalScope.launch(Dispatchers.IO) {
            requestResultCatching {
                RetrofitClient.getService(ApiService::class.java)
                    .changeTraining(
                        training.trainingId ?: return@requestResultCatching,
                        laterTrainingId,
                        coursePlanBean.reservationId ?: return@requestResultCatching
                    )
            }.apply {
                if (isSuccess) {
                    if (training.trainingIndex == 8) {
                        getCoursePlanInfo(false)
                        getTrainingCatalog(training.trainingId ?: return@launch, true)
                    } else {
                        getCoursePlanInfo(true)
                    }
                } else {
                    errorLive.postValue(error ?: ApiException(0, "请求失败，请重试"))
                }
            }
        }
    }

    /**
     * Posts the give-up result as is; nothing here reloads the plan.
     */
    fun coursePlanGiveUpService() = viewModelScope.launch {
        requestResult {
            RetrofitClient.getService(ApiService::class.java)
                .giveUpService(coursePlanBean.reservationId ?: -1)
        }.apply {
            giveUpLive.postValue(this)
        }
    }

    /**
     * Returns pendingTraining until 15 minutes after its start, so a 10:00 training is returned
     * until 10:15; null when none or startTime is missing.
     */
    fun getOngoingTraining(): TrainingBean? {
        return when {
            TimeUtil.getServerTimeMillis() < (pendingTraining?.startTime ?: return null) + 15 * 60 * 1000 -> {
                pendingTraining
            }
            else -> null
        }
    }

    /**
     * Returns pendingTraining only until 30 minutes before its start, so a 10:00 training is
     * returned until 9:30.
     */
    fun getUpcomingTraining(): TrainingBean? {
        return when {
            TimeUtil.getServerTimeMillis() < (pendingTraining?.startTime ?: return null) - 30 * 60 * 1000 -> {
                pendingTraining
            }
            else -> null
        }
    }

    companion object
}
