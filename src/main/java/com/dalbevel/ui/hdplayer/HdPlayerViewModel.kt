/*
 * A view model for a lesson player that keeps the lesson list, the current section and room state.
 * initPlayInfo runs a chain of setup requests on the IO dispatcher and posts one combined result.
 * startNewListen registers the listen and then starts a one-minute tick that posts tick counts,
 * ends after three hours, refreshes replies while questions are open and posts plan progress. Most
 * methods read playLessons[0] and section, so both must be set first. release stops every timer
 * and leaves the room.
 */
package com.dalbevel.ui.hdplayer

import android.os.SystemClock
import com.dalbevel.MainApplication
import com.dalbevel.utils.Utils
import app.util2.AppUtils
import com.zenvaro.http.HttpRequest
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.network.ApiService as LessonApi
import app.base.BaseViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.http.exception.ApiException
import com.dalbevel.model.CourseOderType
import com.dalbevel.model.UserPlanData
import com.dalbevel.model.VersionInfo
import com.dalbevel.model.courseplanvideo.RoomTime
import com.dalbevel.model.getSubjectTypeByName
import com.dalbevel.model.video.PlayLesson
import com.dalbevel.model.video.Section
import com.dalbevel.model.video.Training
import com.dalbevel.utils.UserUtils
import com.dalbevel.utils.VideoHostUtils
import app.util2.AppStatusHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import result.ApiResult
import result.RetrofitClient as ServiceLocator
import app.util.Logger as AppLog
import app.util2.TaskScheduler as RepeatTimer
import app.util2.TimeUtil as TimeUtils
import java.util.Timer
import java.util.TimerTask

class HdPlayerViewModel : BaseViewModel() {

    val versionInfoLiveData = MutableLiveData<VersionInfo>()

    /**
     * Must be set and non-empty before nearly every method, since they index element 0 without a
     * check; only leaveRoom checks hasPlayLessons.
     */
    lateinit var playLessons: ArrayList<PlayLesson>
    lateinit var section: Section //当前播放集合

    var cacheSection: Section? = null

    var nextLessons: ArrayList<PlayLesson>? = null
    /**
     * Starts at -1 so that the first nextLesson call returns element 0.
     */
    private var lessonIndex: Int = -1

    fun hasPlayLessons() = ::playLessons.isInitialized

    fun hasSection() = ::section.isInitialized

    val playInfoResult = MutableLiveData<ApiResult<Unit>>()

    val sectionResult = MutableLiveData<ApiResult<Section>>()

    val quickAskResult = MutableLiveData<ApiResult<Unit>>()
    var userPlan: UserPlanData? = null

    var courseOrderType: CourseOderType? = null

    var screenPerm: Boolean? = null

    /**
     * The first value is the playId already checked, which stops checkCourseComment from asking
     * again for the same play.
     */
    var commentState: Pair<String, Boolean> = "" to false // id to 是否评价

    var totalTime = 0L // 教室总时长

    var questionEnabled = false // 题目是否处于开放状态

    /**
     * Taken once when the view model is built; the tick compares elapsedRealtime against it, so
     * device sleep counts toward the three-hour limit.
     */
    private val enterTime = SystemClock.elapsedRealtime()

    //1表示学习中, 2表示学习完成
    val planStatus = MutableLiveData<Int>()

    private var tickTimer: RepeatTimer? = null
    /**
     * A java.util.Timer cannot schedule again once cancelled, so planCompleteSection5s must not
     * run after release.
     */
    private val timer by lazy {
        Timer()
    }

    /**
     * Starts at -1 so the first tick posts 0.
     */
    private var tickCount = -1

    /**
     * Increments before reading, so a list of two returns [0], then [1], then null. The index
     * keeps growing, so later calls also return null. When nextLessons is null the index is left
     * unchanged.
     */
    fun nextLesson(): PlayLesson? {
        return nextLessons?.let {
            if (++lessonIndex < nextLessons!!.size) {
                nextLessons!![lessonIndex]
            } else {
                null
            }
        }
    }

    val tickLiveData = MutableLiveData<Int>()

    var errorLiveData = MutableLiveData<ApiException>()
    var messageLiveData = MutableLiveData<String>()

    private var needRefresh = false

    private var alreadyFlag = false

    /**
     * updateLastChoiceCourse starts on its own launch first. The inner steps then run in order,
     * and a throw in any of them skips the rest. getPlanCourseInfo fills subjectId and
     * checkCanAskQuestion fills courseOrderType, and isFineOrJwbCourse reads both.
     */
    fun initPlayInfo() = viewModelScope.launch {
        updateLastChoiceCourse(playLessons[0])
        val playInfoResult = withContext(Dispatchers.IO) {
            requestResult {
                checkVersion()
                getVideoHost()
                getUserPerm()
                getPlanCourseInfo(playLessons[0])
                checkCanAskQuestion()
            }
        }
        this@HdPlayerViewModel.playInfoResult.postValue(playInfoResult)
    }

    // 强制升级时抛出异常
    private suspend fun checkVersion() {
        if (AppStatusHelper.isSkipVersionCheck) return
        val dataWrapper = requestResult {
            checkVersionDataWrapper()
        }
        // Only a forced update posts the version info and throws code 1008, which ends the
        // initPlayInfo chain before the video host step.
        if (dataWrapper.isSuccess() && dataWrapper.data?.forceUpdate == true) {
            dataWrapper.data?.let {
                versionInfoLiveData.postValue(it)
                throw ApiException(1008, "请升级新版本")
            }
        }
    }

    /**
     * Each timer is cancelled before leaveRoom sends its leave request.
     */
    fun release() {
        if (tickTimer != null) {
            tickTimer!!.cancel()
        }
        planCompleteTask?.cancel()
        timer.cancel()
        timer.purge()

        leaveRoom()
    }

    private var planCompleteTask: TimerTask? = null

    /**
     * A fine course passes only if it is also jwb with subjectId 2 or 4. Any other course, or a
     * null courseOrderType, passes. For example, fine and jwb with subject 3 gives false.
     */
    fun isFineOrJwbCourse() = if (courseOrderType?.isFine == true) courseOrderType?.isJwb == true && (playLessons[0].subjectId == 2 || playLessons[0].subjectId == 4) else true

    /**
     * Only live plan courses qualify. The pending task is cancelled first, so repeated calls
     * restart the 5000 ms wait. The task then reports the section as complete and reloads replies.
     */
    fun planCompleteSection5s() {
        if (!playLessons[0].isPlanCourse() || playLessons[0].isPlayBack()) {
            return
        }
        planCompleteTask?.cancel()
        val task = object : TimerTask() {
            override fun run() {
                viewModelScope.launch {
                    requestResult {
                        ServiceLocator.create(LessonApi::class.java).completeSection(section.sectionId.toInt(), playLessons[0].training?.trainingId ?: 0)
                    }
                    loadPlayCourse()
                }
            }
        }
        timer.schedule(task, 5 * 1000)
        planCompleteTask = task
    }

    /**
     * The same timestamp is stored on the section and sent to both updateFromLabel and
     * startNewListen. The tick starts after the request, whatever its result.
     */
    fun startNewListen() = viewModelScope.launch {
        val rand = TimeUtils.getCurrentTime()
        section.lessonRand = rand
        updateFromLabel(playLessons[0], rand)

        withContext(Dispatchers.IO) {
            requestResult {
                ServiceLocator.create(LessonApi::class.java).startNewListen(section.sectionId, rand)
            }
        }

        startTickTimer()
    }

    /**
     * The null check keeps a single repeating timer, which fires at 0 ms and then every 60000 ms.
     */
    private fun startTickTimer() {
        if (tickTimer != null) return
        tickTimer = RepeatTimer().startRepeating(0, 60 * 1000) {
            tickCount++
            tickLiveData.postValue(tickCount)
            // 3 × 60 × 60 × 1000 = 10,800,000 ms. After that the error is posted and tickTimer is
            // nulled, so a later startNewListen can start it again.
            if (SystemClock.elapsedRealtime() - enterTime > 3 * 60 * 60 * 1000) {
                errorLiveData.postValue(ApiException(0, "进入视频教室超过3小时"))
                tickTimer?.cancel()
                tickTimer = null
                return@startRepeating
            }

            // 约2min刷新一次
            if (questionEnabled) {
                // The refresh runs on ticks 0, 2, 4, and so on, about two minutes apart.
                if (tickCount % 2 == 0) {
                    needRefresh = true
                    loadPlayCourse()
                }
            }

            checkPlanProgress()

        }
    }

    // 结束后1分钟内为学习中，结束20分钟后为学习完成
    private fun checkPlanProgress() {
        // With end time T, a time of T+30 s posts 1, T+5 min posts nothing and T+25 min posts 2. A
        // missing training makes T equal 0, so status 2 is posted.
        if (section.isPlanCourse() && !section.isPlayBack()) {
            val now = TimeUtils.getCurrentTime()
            val endTime = playLessons[0].training?.endTime ?: 0L
            if (endTime <= now && now < endTime + 60 * 1000) {
                planStatus.postValue(1)
                return
            }
            if (now >= endTime + 20 * 60 * 1000) {
                planStatus.postValue(2)
            }
        }
    }

    private fun updateFromLabel(lesson: PlayLesson, startTime: Long) {
        // The early returns come before alreadyFlag is set, so a lesson without label data does
        // not use up the single report.
        val labelId = lesson.labelId ?: return
        val fromPage = lesson.fromPage ?: return
        if (alreadyFlag) return
        alreadyFlag = true
        viewModelScope.launch(Dispatchers.IO) {
            requestResult {
                ServiceLocator.create(LessonApi::class.java).updateFromLabel(labelId, fromPage, startTime)
            }
        }
    }

    private suspend fun checkCanAskQuestion() {
        // If this request fails, courseOrderType keeps its earlier value.
        requestResult {
            courseOrderType =
                ServiceLocator.create(LessonApi::class.java).getCourseStatus(playLessons[0].authCourseId)
        }
        // Charge accounts skip the access check, so the user's canAskQuestion is left as it was.
        if (UserUtils.instance.getUserOrNull()?.ischargeaccount == 1) return
        // This launch is not awaited. canAskQuestion may be set after initPlayInfo has already
        // posted its result.
        GlobalScope.launch(Dispatchers.IO) {
            checkCanAskQuestionScope()
        }
    }

    private fun updateLastChoiceCourse(lesson: PlayLesson) {
        // Skipped for authType 0, 7 and 111, for plan courses, and when authCourseId is 0 or
        // courseCode is empty. On success the authCourseId is posted on the
        // "refresh_recent_lesson" bus.
        if (lesson.authType != 0 && lesson.authType != 7 && lesson.authType != 111) {
            if (!lesson.isPlanCourse() && lesson.authCourseId != 0 && lesson.courseCode.isNotEmpty()) {
                viewModelScope.launch(Dispatchers.IO) {
                    val result = requestResult {
                        ServiceLocator.create(LessonApi::class.java)
                            .saveLastChoiceCourse(lesson.salesCourseGuid, lesson.textbookId, lesson.level,
                            lesson.authCourseId, lesson.playId, lesson.courseCode, lesson.labelId)
                    }
                    if (result.isSuccess()) {
                        LiveEventBus.get<Int>("refresh_recent_lesson").post(lesson.authCourseId)
                    }
                }
            }
        }

    }

    /**
     * Free courses refresh by sectionId; all other courses refresh by trainingId.
     */
    private fun loadPlayCourse() {
        if (playLessons[0].isFreeCourse()) {
            getFreeCourseNewReply()
        } else {
            getPlanCourseNewReply()
        }
    }

    private fun getPlanCourseNewReply() = viewModelScope.launch(Dispatchers.IO) {
        requestResult {
            ServiceLocator.create(LessonApi::class.java).getPlanCourseNewReply(playLessons[0].training?.trainingId ?: 0)
            // needRefresh is cleared only when the request returns without throwing.
            needRefresh = false
        }
    }

    /**
     * This call is not wrapped in requestResult, so its failures reach the caller.
     */
    internal suspend fun enterLeaveTraining(
        training: Training,
        enter: Boolean
    ): RoomTime {
        val result = ServiceLocator.create(LessonApi::class.java)
            .updateRoomTime(if (enter) "enter" else "leave", training.trainingId, null)
        return result.roomTime
    }

    /**
     * It returns at once if the lesson has no training. The room data is always loaded, but only a
     * live plan course enters the room and stores totalTime.
     */
    private suspend fun getPlanCourseInfo(lesson: PlayLesson) {
        val training = lesson.training ?: return
        getTrainingRoomData(lesson)
        if (lesson.isPlanCourse() && !lesson.isPlayBack()) {
            val coursePlanRoomTime = enterLeaveTraining(training, true)
            totalTime = coursePlanRoomTime.totalTime
        }
    }

    private suspend fun getTrainingRoomData(lesson: PlayLesson) {
        val trainingRoomResult = ServiceLocator.create(LessonApi::class.java).getRoomData(
            UserUtils.instance.getLoginUser().userID, lesson.training?.trainingId ?: 0
        )
        // The sale id becomes a string, or "" when missing. The subjectId comes from looking up
        // the subject name.
        lesson.salesCourseGuid = trainingRoomResult.training?.saleId?.toString() ?: ""
        lesson.subjectId = getSubjectTypeByName(trainingRoomResult.training?.subjectName ?: "").subjectId
        lesson.training?.apply {
            gradeCh = trainingRoomResult.training?.gradeCh
            subjectName = trainingRoomResult.training?.subjectName
            paperComplete = trainingRoomResult.paperComplete
            paperId = trainingRoomResult.paperId
            paperUrl = trainingRoomResult.baseURL
        }
    }

    // 获取 perm_screen 权限，平板固定为无权限
    private suspend fun getUserPerm() {
        // On a pad the value is always false. Otherwise null means not yet fetched, so the request
        // runs at most until it succeeds, and perm_screen above 0 counts as granted.
        if (AppStatusHelper.isPad) {
            screenPerm = false
            return
        }
        if (screenPerm == null) {
            requestResult {
                val result = ServiceLocator.create(LessonApi::class.java).getUserPerm()
                screenPerm = (result.perm_screen ?: 0) > 0
            }
        }
    }

    //获取介质地址
    private suspend fun getVideoHost() {
        // Hosts that are already cached skip the request. A failure throws the result's exception
        // or a fallback, which ends initPlayInfo.
        if (VideoHostUtils.instance.getVideoHosts() != null) return
        val dataWrapper = requestResult {
            ServiceLocator.create(LessonApi::class.java).getBaseUrls()
        }
        if (!dataWrapper.isSuccess()) {
            throw dataWrapper.exception ?: ApiException(0, "视频地址错误")
        }
        VideoHostUtils.instance.setVideoHosts(dataWrapper.data)
    }

    private fun getFreeCourseNewReply() = viewModelScope.launch(Dispatchers.IO) {
        requestResult {
            ServiceLocator.create(LessonApi::class.java).getFreeCourseNewReply(section.sectionId)
            needRefresh = false
        }
    }

    private fun leaveRoom() {
        // The hasPlayLessons check lets release run before any lessons are set. GlobalScope keeps
        // the leave request from being cancelled along with viewModelScope.
        if (hasPlayLessons() && (playLessons[0].isPlanCourse()) && !playLessons[0].isPlayBack()) {
            GlobalScope.launch {
                HttpRequest.requestSafe {
                    playLessons[0].training?.let { enterLeaveTraining(it, false) }
                }
            }
        }
    }

    fun checkCourseComment() {
        // Runs only for authType other than 0 and 7, for a section that is neither a plan course
        // nor an exam, and for a playId not yet checked.
        if (section.authType != 0 && section.authType != 7 && !section.isPlanCourse() && !section.isExam()
            && commentState.first != section.playId
        ) {
            viewModelScope.launch(Dispatchers.IO) {
                val showTimesResult = requestResult {
                    ServiceLocator.create(LessonApi::class.java).getCourseCommentTimes()
                }

                val times = showTimesResult.data
                //查看当前已点评次数，如果小于5次则调用当前
                AppLog.d("Evaluation  showEvaluationTimes  " + times?.times)

                // Play type 1 sends level -1 and any other play type sends the section level.
                val level = if (section.playType == 1) -1 else section.level
                if (showTimesResult.isSuccess()) {
                    // A missing count is treated as 5, which blocks the prompt. A count of 3 goes
                    // on to needEvaluation.
                    if ((showTimesResult.data?.times ?: 5) < 5) {
                        val needEvaluation = requestResult {
                            ServiceLocator.create(LessonApi::class.java).needEvaluation(section.playId, level)
                        }
                        commentState = section.playId to needEvaluation.isSuccess()
                    }
                }
            }
        }
    }

    fun checkQuickAskTime() {
        if (!isFineOrJwbCourse()) return
        val user = UserUtils.instance.getUserOrNull() ?: return
        // Only charge accounts or users with canAskQuestion continue.
        if (user.ischargeaccount == 1 || user.canAskQuestion) {
        } else {
            return
        }
        if (playLessons[0].authType != 0 && playLessons[0].authType != 7) {
            // sectionId is read before the launch, so the tag matches the section at call time
            // even if section changes during the request.
            val sectionId = section.sectionId
            viewModelScope.launch(Dispatchers.IO) {
                val result: ApiResult<Unit> = requestResult {
                    checkQuickAskTimeDataWrapper(this@HdPlayerViewModel, sectionId)
                }
                result.tag = sectionId
                quickAskResult.postValue(result)
            }
        }
    }

}
