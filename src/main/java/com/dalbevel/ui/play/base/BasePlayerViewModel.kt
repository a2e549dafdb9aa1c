/*
 * Runs the state behind a lesson player screen and hands each result to the UI through private
 * MutableLiveData fields that are read back through getter methods. initPlayInfo runs a setup
 * chain in a fixed order on the IO dispatcher and posts one combined ApiResult. startNewListen
 * then stamps section.lessonRand with server time and starts a 20-second learn timer that drives
 * minute events, reply polling, heartbeats and plan-time status. Many other methods fire one
 * network call in viewModelScope and post its outcome. playLessons and section are lateinit, and
 * most methods read playLessons[0] and section, so both must be assigned first. release stops the
 * timers, leaves the room and cancels AI polling.
 */
package com.dalbevel.ui.play.base

import android.os.SystemClock
import android.text.format.DateUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bytedance.danmaku.render.engine.data.DanmakuData
import app.base.BaseViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.http.exception.ApiException
import com.zenvaro.utils.CrashReportCenter
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.danmaku.DanmakuDataManager
import com.dalbevel.model.AIChatCheck
import com.dalbevel.model.BarrageConfig
import com.dalbevel.model.BottomSheetColorData
import com.dalbevel.model.CenterBarrageParamBean
import com.dalbevel.model.CourseOderType
import com.dalbevel.model.GuidedEvaluationType
import com.dalbevel.model.ListenTotalTime
import com.dalbevel.model.SendBarrageStatus
import com.dalbevel.model.TeacherIntroduceInfo
import com.dalbevel.model.UserPlanData
import com.dalbevel.model.VersionInfo
import com.dalbevel.model.canApplyGuidedEvaluationStatus
import com.dalbevel.model.courseplanvideo.RoomTime
import com.dalbevel.model.getSubjectTypeById
import com.dalbevel.model.getSubjectTypeByName
import com.dalbevel.model.mergeGuidedEvaluationCompletion
import com.dalbevel.model.note.Note
import com.dalbevel.model.shouldRequestGuidedEvaluationStatus
import com.dalbevel.model.video.ListenStep
import com.dalbevel.model.video.PlayLesson
import com.dalbevel.model.video.Section
import com.dalbevel.model.video.Training
import com.dalbevel.utils.UserUtils
import com.dalbevel.utils.VideoHostUtils
import com.dalbevel.utils.Utils
import com.dalbevel.MainApplication
import app.util2.AppUtils
import app.network.ApiResponse as CorrectionResult
import danmaku.ScreenCommentData
import app.common.DeviceInfo
import elverel.ElveRelManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.network.ApiService
import result.ApiResult
import result.RetrofitClient
import app.runtime.CoroutineLauncher
import subtitle.Subtitle
import app.util2.ToastUtils
import app.util.Logger
import app.util2.TaskScheduler
import app.util2.TimeUtil

/**
 * 播放页基础 ViewModel
 *
 * 负责播放初始化、学习计时、课程评价、AI 答疑、弹幕与字幕等状态管理，
 * 使用 LiveData 向 UI 层推送状态变化
 */
open class BasePlayerViewModel : BaseViewModel() {
    /**
     * 当前播放课程的小节列表
     */
    lateinit var playLessons: ArrayList<PlayLesson>

    /**
     * 当前正在播放的小节信息
     */
    lateinit var section: Section

    var selectedPosition = 0

    /**
     * 课程订购类型，影响主动提问是否可用
     */
    var courseOrderType: CourseOderType? = null

    /**
     * AI 答疑功能是否可用
     */
    var canAskAi = false

    /**
     * 防止连续点击「跳过」按钮的标志位
     * 点击后置 true，接口返回后重置为 false，避免重复请求
     */
    private var skipping = false

    /**
     * Stays null until initAskState first runs, which sets it to false. Later initPlayInfo calls
     * then skip DeviceInfo.refresh. Only this class can write it.
     */
    var askQuestionChecked: Boolean? = null
        private set

    /**
     * 进入训练房间时服务器返回的累计学习时长
     */
    var totalStudyTime = 0L
        /**
         * Written only by enterLearnRoom, for a plan course whose lesson has a training and is not
         * a playback. In every other case it keeps its previous value, starting at 0.
         */
        private set

    var needRefresh = false

    /**
     * AI 答疑轮训协程任务
     * 通过 [startCheckAiAsk] 启动，调用 [cancelAiAsk] 时取消
     */
    private var aiAskJob: Job? = null

    var fullscreen = false

    /**
     * 老师信息
     */
    var teacherIntroduceInfo: TeacherIntroduceInfo? = null

    var previousSection: Section? = null

    /**
     * 待依次播放的课程列表
     */
    var cachedPlayLessons: ArrayList<PlayLesson>? = null

    /**
     * [cachedPlayLessons] 中当前播放的下标
     */
    var playLessonIndex = -1
        /**
         * Starts at -1 so that the first nextPlayLesson call reads index 0. nextPlayLesson
         * increments it before the bounds check, so it keeps growing past the end of the list.
         */
        private set

    /**
     * 为 true 时每两分钟拉取一次新回复
     */
    var inLearnRoom = false

    private var promptShown = false

    /**
     * 是否需要进行专注度评价
     */
    @Volatile
    var needFocusReminder = false
        private set

    /**
     * 是否需要进行学习方法评价
     */
    @Volatile
    var needLearningMethod = false
        /**
         * Follows the same lifecycle as needFocusReminder: set by loadGuidedEvaluationStatus and
         * cleared by resetLearningMethod.
         */
        private set

    /**
     * 是否需要进行五步学习法评价
     */
    @Volatile
    private var needFiveStep = false

    /**
     * 标签来源只上报一次
     */
    private var updatingFromLabel = false

    /**
     * 累计播放秒数，每 20 秒递增一次
     */
    private var playedSeconds = -20

    /**
     * 累计播放分钟数，[playedSeconds] 每满 60 秒递增一次
     */
    private var playedMinutes = -1

    /**
     * 进入播放页的时间戳（SystemClock.elapsedRealtime()），
     * 用于判断进入视频教室是否超过 3 小时
     */
    private var startTime = SystemClock.elapsedRealtime()

    /**
     * 课程评价检查结果缓存，避免同一小节重复请求服务端评价状态。
     * first: 当前检查对应的 playId, second: 是否需要评价
     */
    var lastCommentCheck: Pair<String, Boolean> = Pair("", false)

    /**
     * Set by checkCourseComment2 to the section's playTime minus 30000 when the server check
     * succeeds. For example, a playTime of 90000 gives 60000. It is null after any early return or
     * a failed request.
     */
    var courseCommentTimes: Int? = null

    /**
     * 查询笔记数量时对应的 sectionId
     */
    private var sectionId = ""

    /**
     * 当前小节笔记数量，-1 表示尚未获取
     */
    var sectionNoteNum = -1
        /**
         * Only geSectionNoteNum writes it. It drops to -1 at the start of each request and stays
         * -1 if the request fails.
         */
        private set

    var subtitleStatus = -3

    /**
     * 计划课程用户统计数据
     */
    var userPlanData: UserPlanData? = null

    /**
     * Non-null while the repeating learn timer runs. resetLearnTimer returns early while it is
     * set, so at most one timer is started through it.
     */
    private var learnTimer: TaskScheduler? = null
    /**
     * Holds the pending 5-second completion task from planCompleteSection5s; release cancels it.
     */
    private var planCompleteTimer: TaskScheduler? = null

    /**
     * Outcome of the whole initPlayInfo setup chain. When it reports failure, the error has
     * already gone to reportPlayError.
     */
    private val playInfoResultData = MutableLiveData<ApiResult<Unit>>()
    private val barrageColorData = MutableLiveData<BottomSheetColorData>()
    private val barrageConfigData = MutableLiveData<BarrageConfig>()
    /**
     * A success also carries an ApiException with code 0 and a fixed text, so observers must read
     * the Boolean, not the exception, to tell the outcome.
     */
    private val publishResultData = MutableLiveData<Pair<Boolean, ApiException>>()
    private val sendBarrageStatusData = MutableLiveData<SendBarrageStatus>()
    /**
     * Posted after every like request. Its last argument is false whenever the request fails or
     * returns no data.
     */
    private val barrageParamData = MutableLiveData<CenterBarrageParamBean>()
    /**
     * Always receives a list: an empty one when the barrage load fails or returns nothing.
     */
    private val danmakuListData = MutableLiveData<List<DanmakuData>>()
    private val versionInfoData = MutableLiveData<VersionInfo>()
    private val sectionResultData = MutableLiveData<ApiResult<Section>>()

    /**
     * 播放分钟变化事件通知
     */
    private val minuteData = MutableLiveData<Int>()

    /**
     * 播放秒数变化事件通知
     */
    private val playedSecondsData = MutableLiveData<Int>()

    /**
     * 播放中的错误通知，如进入视频教室超过 3 小时
     */
    private val errorData = MutableLiveData<ApiException>()
    /**
     * Keyed by sectionId through setKey, so an observer can match a reply to the section it was
     * asked for. When canAskQuestion is false, a result is posted directly, without a request.
     */
    private val askPlanResultData = MutableLiveData<ApiResult<Unit>>()
    private val subtitleData = MutableLiveData<String>()
    /**
     * Keyed by the sectionId captured when checkCanSkipAIAsk was called. On success it also
     * carries the caller's sessionId.
     */
    private val aiChatCheckData = MutableLiveData<ApiResult<AIChatCheck>>()

    /** 老师资料 */
    private val teacherInfoData = MutableLiveData<ApiResult<TeacherIntroduceInfo>>()

    /** 计划课程时间状态：1 已到结束时间，2 超过结束时间 20 分钟 */
    private val planTimeStatusData = MutableLiveData<Int>()
    /**
     * Posted only when checkListenTotalTime actually sends a request, that is, when the stored
     * invite code is null or empty.
     */
    private val listenTotalTimeData = MutableLiveData<ApiResult<ListenTotalTime>>()
    private val sendEnabledData = MutableLiveData<Boolean>()
    private val subtitleCorrectionData = MutableLiveData<ApiResult<CorrectionResult>>()
    private val classOverLiveData = MutableLiveData<Any?>()

    /**
     * 查询课程订购类型，非收费账号再检查 AI 答疑是否可用
     */
    private suspend fun checkCanAskQuestion() {
        // authCourseId 0 skips the request, leaving courseOrderType unchanged. A failed request is
        // folded into the discarded wrapper result, so it also leaves courseOrderType unchanged
        // and does not fail initPlayInfo.
        requestResultCatching {
            if (playLessons[0].authCourseId == 0) return@requestResultCatching
            courseOrderType = RetrofitClient.getService(ApiService::class.java)
                .getCourseStatus(playLessons[0].authCourseId)
        }
        // Accounts with ischargeaccount == 1 never get the AI check, so canAskAi stays false for
        // them. When there is no user, null == 1 is false and the check goes ahead.
        if (UserUtils.instance.getUserOrNull()?.ischargeaccount == 1) return
        // Runs as its own coroutine, so initPlayInfo's result does not wait for, or depend on, the
        // AI availability check.
        viewModelScope.launch(Dispatchers.IO) {
            checkCanShowAIAsk()
        }
    }

    /**
     * 启动学习计时器
     *
     * 每 20 秒递增一次播放秒数（[playedSeconds]），
     * 每满 60 秒递增播放分钟数（[playedMinutes]）；
     * 进入视频教室超过 3 小时则停止计时并通知 UI；
     * 每 2 分钟拉取新回复，每 5 分钟上报一次学习心跳
     */
    private fun resetLearnTimer() {
        // Keeps one timer per ViewModel, so repeated startNewListen calls do not stack timers.
        if (learnTimer != null) return
        // The period is MINUTE_IN_MILLIS / 3 = 20000 ms with no initial delay. Because
        // playedSeconds starts at -20, the first tick posts 0; since 0 % 60 == 0, minute 0 is also
        // posted immediately. Later ticks post 20, 40, then 60 with minute 1, and so on.
        learnTimer = TaskScheduler().startRepeating(0L, DateUtils.MINUTE_IN_MILLIS / 3) {
            playedSeconds += 20
            playedSecondsData.postValue(playedSeconds)
            if (playedSeconds % 60 != 0) return@startRepeating
            playedMinutes++
            minuteData.postValue(playedMinutes)
            // startTime is taken when the ViewModel is constructed, not when the timer starts.
            // Past three hours, an error with code 0 is posted and the timer is cancelled and
            // nulled. A later resetLearnTimer may start a new timer, but it compares against the
            // same startTime.
            if (SystemClock.elapsedRealtime() - startTime > 3 * DateUtils.HOUR_IN_MILLIS) {
                errorData.postValue(ApiException(0, "进入视频教室超过3小时"))
                learnTimer?.cancel()
                learnTimer = null
                return@startRepeating
            }

            // Inside a learn room, this fires on minutes 0, 2, 4 and so on. It calls
            // onSectionChanged, which polls for new replies.
            val shouldShowEvaluation = inLearnRoom && playedMinutes % 2 == 0

            if (shouldShowEvaluation) {
                promptShown = true
                onSectionChanged()
            }

            // The heartbeat fires on minutes 0, 5, 10 and so on; learnHeart itself returns unless
            // the course is custom learn or a plan course.
            if (playedMinutes % 5 == 0) {
                learnHeart()
            }
            // Runs once per full minute. The one-minute windows in updatePlanTimeState depend on
            // this cadence.
            updatePlanTimeState()
        }
    }

    /**
     * A failed request yields null data, so canAskAi becomes false. The fixed string arguments are
     * passed through exactly as written.
     */
    private suspend fun checkCanShowAIAsk() {
        val result = requestResultCatching {
            val grade = playLessons[0].gradeName ?: ""
            val subject = getSubjectTypeById(playLessons[0].subjectId)
            RetrofitClient.getService(ApiService::class.java).checkAiChat(
                playLessons[0].authCourseId,
                "",
                "jd100",
                grade,
                subject.subjectName
            )
        }
        val aiAskCheck = result.data
        canAskAi = aiAskCheck?.canUse == true

        // Polling starts only when the server says AI chat can be used; startCheckAiAsk checks
        // canAskAi again itself.
        if (canAskAi) {
            startCheckAiAsk()
        }
    }

    /**
     * sessionId defaults to null when called from the polling loop in startCheckAiAsk. While a
     * request is in flight, a second call shows the wait toast instead of sending another request.
     */
    fun checkCanSkipAIAsk(sessionId: String? = null) {
        if (skipping) {
            ToastUtils.show("请稍等")
            return
        }
        skipping = true
        // The sectionId is captured before launching, so the result stays keyed to the section
        // that was current at call time, even if section changes meanwhile.
        val sid = section.sectionId
        viewModelScope.launch(Dispatchers.IO) {
            val result = requestResultCatching { checkCanSkipAIAskDataWrapper(sid) }
            result.setKey(sid)
            val aiAskCheck = result.data
            if (aiAskCheck != null) {
                aiAskCheck.currentSessionId = sessionId
            }
            // Cleared before posting whether the request succeeded or not, so one failure does not
            // block later calls.
            skipping = false
            aiChatCheckData.postValue(result)
        }
    }

    /**
     * 获取训练房间数据，并将科目、年级、试卷等信息填充到 [PlayLesson] 中
     *
     * @param playLesson 当前播放课程，其关联的训练数据会被填充
     */
    private suspend fun getTrainingRoomData(playLesson: PlayLesson) {
        // This call is not wrapped in requestResultCatching. If it throws, the exception
        // propagates up through enterLearnRoom and marks the whole initPlayInfo chain as failed.
        val roomData = RetrofitClient.getService(ApiService::class.java)
            .getRoomData(UserUtils.instance.requireUser().userID, playLesson.training?.trainingId ?: 0)
        playLesson.salesCourseGuid = roomData.training?.saleId?.toString() ?: ""
        // A missing subject name is looked up as an empty string through getSubjectTypeByName.
        playLesson.subjectId = getSubjectTypeByName(roomData.training?.subjectName ?: "").subjectId
        // When the lesson has no training, apply does nothing and only salesCourseGuid and
        // subjectId are updated.
        playLesson.training?.apply {
            gradeCh = roomData.training?.gradeCh
            subjectName = roomData.training?.subjectName
            paperComplete = roomData.paperComplete
            paperId = roomData.paperId
            paperUrl = roomData.baseURL
        }
    }

    /**
     * 上报当前课程的来源标签（fromPage 为 0 或 1 时），只上报一次
     */
    private fun updateFromLabel(playLesson: PlayLesson, durationSeconds: Long) {
        // Reports only when labelId is non-null and fromPage is 0 or 1. The elvis on the next
        // check only gives a non-null Int, because fromPage is already known to be 0 or 1 there.
        val labelId = playLesson.labelId ?: return
        val fromPage = playLesson.fromPage
        if (fromPage != 0 && fromPage != 1) return
        val fromPageId = playLesson.fromPage ?: return
        // The flag is set before the request and never cleared in this class. Only the first
        // qualifying call per ViewModel reports, even if that request fails.
        if (updatingFromLabel) return
        updatingFromLabel = true
        viewModelScope.launch(Dispatchers.IO) {
            requestResultCatching {
                RetrofitClient.getService(ApiService::class.java)
                    .updateFromLabel(labelId, fromPageId, durationSeconds)
            }
        }
    }

    private fun updatePlanTimeState() {
        if (!section.isPlanCourse() || section.isPlayBack())
            return

        // A null isFixTime (no training) still continues; only an explicit false stops the check.
        val isFix = playLessons[0].training?.isFixTime
        if (isFix == false) return

        val currentTime = TimeUtil.getServerTimeMillis()
        val endTime: Long = playLessons[0].training?.endTime ?: 0
        // Example with endTime 10:00:00: before 10:00 nothing is posted; from 10:00:00 up to
        // 10:01:00, 1 is posted; from 10:20:00 on, 2 is posted on every minute tick. With endTime
        // missing (0), every tick posts 2.
        if (endTime > currentTime || currentTime >= endTime + DateUtils.MINUTE_IN_MILLIS) {
            if (currentTime >= endTime + DateUtils.MINUTE_IN_MILLIS * 20) {
                planTimeStatusData.postValue(2)
            }
            return
        }
        planTimeStatusData.postValue(1)
    }

    /**
     * These exclusions are checked in order. Any match returns without contacting the server.
     */
    private fun updateLastChoiceCourse(playLesson: PlayLesson) {
        if (playLesson.authType == 111 || playLesson.authType == 112
            || playLesson.isPlanCourse() || playLesson.isCustomLearn()) return
        // One fixed salesCourseGuid is excluded as it stands.
        if (playLesson.salesCourseGuid == "s164570") return
        if (playLesson.fromPage == 1001) return
        if (playLesson.courseCode.isEmpty()) return
        viewModelScope.launch(Dispatchers.IO) {
            requestResultCatching {
                RetrofitClient.getService(ApiService::class.java)
                    .saveLastChoiceCourse(playLesson.salesCourseGuid, playLesson.textbookId, playLesson.level,
                        playLesson.authCourseId, playLesson.playId, playLesson.courseCode, playLesson.labelId)
            }.let {
                if (it.isSuccess()) {
                    // Only a successful save posts the lesson's authCourseId to listeners of the
                    // "refresh_recent_lesson" event.
                    LiveEventBus.get<Int>("refresh_recent_lesson").post(playLesson.authCourseId)
                }
            }
        }
    }

    /**
     * askQuestionChecked is set only after DeviceInfo.refresh returns. If the refresh throws, the
     * flag stays null and the next initPlayInfo tries again.
     */
    private suspend fun initAskState() {
        if (askQuestionChecked != null) return
        DeviceInfo.refresh()
        askQuestionChecked = false
    }

    /**
     * 加载引导评价（专注度、学习方法、五步学习法）的完成状态
     */
    private suspend fun loadGuidedEvaluationStatus() {
        // All three flags are cleared first, so every early return below leaves no guided
        // evaluation pending. Early returns happen when there is no user, the userId is not
        // positive, or there is no active ElveRel session.
        needFocusReminder = false
        needLearningMethod = false
        needFiveStep = false
        val user = UserUtils.instance.getUserOrNull() ?: return
        val userId = user.userID.takeIf { it > 0 } ?: return
        if (ElveRelManager.getActiveSession(userId) == null) return
        // The locally stored completion flags set the needs before any network call. If the
        // request is skipped or fails, these values stand.
        val focusDone = DataStoreProperty.focusReminderEvaluated
        val methodDone = DataStoreProperty.learningMethodEvaluated
        val fiveStepDone = DataStoreProperty.fiveStepEvaluated
        needFocusReminder = !focusDone
        needLearningMethod = !methodDone
        needFiveStep = !fiveStepDone
        // The shared helper decides from the three local flags whether the server needs to be
        // asked at all.
        if (!shouldRequestGuidedEvaluationStatus(focusDone, methodDone, fiveStepDone)) return
        val evaluateStatus = requestResultCatching {
            RetrofitClient.getService(ApiService::class.java).getLeadLearnEvaluateStatus()
        }
        // On a failed request, the helper re-checks with the userId captured before the request,
        // the current userId, and whether the current user still has a session. If it rejects, all
        // flags are cleared; otherwise the local values stay.
        if (!evaluateStatus.isSuccess()) {
            val currentUserId = UserUtils.instance.getUserOrNull()?.userID
            if (!canApplyGuidedEvaluationStatus(
                    userId,
                    currentUserId,
                    currentUserId != null && ElveRelManager.getActiveSession(currentUserId) != null
                )
            ) {
                needFocusReminder = false
                needLearningMethod = false
                needFiveStep = false
            }
            return
        }
        // The same re-check runs after a successful request, before any DataStore write, so a
        // rejected case writes nothing.
        val currentUserId = UserUtils.instance.getUserOrNull()?.userID
        if (!canApplyGuidedEvaluationStatus(
                userId,
                currentUserId,
                currentUserId != null && ElveRelManager.getActiveSession(currentUserId) != null
            )
        ) {
            needFocusReminder = false
            needLearningMethod = false
            needFiveStep = false
            return
        }
        // The merge helper can only set a stored flag to true here; a stored true is never reset
        // to false by this method.
        val status = evaluateStatus.data
        if (status != null) {
            if (mergeGuidedEvaluationCompletion(focusDone, status.hasEvaluated(GuidedEvaluationType.FOCUS_REMINDER))) {
                DataStoreProperty.focusReminderEvaluated = true
            }
            if (mergeGuidedEvaluationCompletion(methodDone, status.hasEvaluated(GuidedEvaluationType.LEARNING_METHOD))) {
                DataStoreProperty.learningMethodEvaluated = true
            }
            if (mergeGuidedEvaluationCompletion(fiveStepDone, status.hasEvaluated(GuidedEvaluationType.FIVE_STEP))) {
                DataStoreProperty.fiveStepEvaluated = true
            }
        }
        // A third check runs after the writes. This one asks about the session of the originally
        // captured userId.
        if (!canApplyGuidedEvaluationStatus(
                userId,
                UserUtils.instance.getUserOrNull()?.userID,
                ElveRelManager.getActiveSession(userId) != null
            )
        ) {
            needFocusReminder = false
            needLearningMethod = false
            needFiveStep = false
            return
        }
        // The final needs are read back from DataStore, so they include both local history and the
        // merged server status.
        needFocusReminder = !DataStoreProperty.focusReminderEvaluated
        needLearningMethod = !DataStoreProperty.learningMethodEvaluated
        needFiveStep = !DataStoreProperty.fiveStepEvaluated
    }

    /**
     * Free courses poll free-course replies by sectionId. All other courses poll plan-course
     * replies by trainingId. The returned Jobs and results are not used.
     */
    private fun onSectionChanged() {
        if (playLessons[0].isFreeCourse()) {
            getFreeCourseNewReply()
        } else {
            getPlanCourseNewReply()
        }
    }

    /**
     * 邀请码为空时查询累计学习时长
     */
    private fun checkListenTotalTime() {
        // A null or empty invite code leads to the query; any non-empty code skips it and posts
        // nothing.
        if (DataStoreProperty.userWechatInfo.inviteCode?.isNotEmpty() == true) return
        viewModelScope.launch {
            val result = requestResultCatching {
                RetrofitClient.getService(ApiService::class.java).getListenTotalTime()
            }
            listenTotalTimeData.postValue(result)
        }
    }

    /**
     * 视频地址未获取时请求视频地址，失败时抛出异常
     */
    private suspend fun getVideoHost() {
        // Hosts are fetched once per process state in VideoHostUtils. Later inits reuse them
        // without a request.
        if (VideoHostUtils.instance.getVideoHosts() != null) return
        val result = requestResultCatching {
            RetrofitClient.getService(ApiService::class.java).getBaseUrls()
        }
        if (!result.isSuccess()) {
            // Throwing here ends the rest of the initPlayInfo chain, so initAskState, the guided
            // evaluations, the room entry and the order-type check do not run.
            throw result.error ?: ApiException(0, "视频地址错误")
        }
        VideoHostUtils.instance.setVideoHosts(result.data)
    }

    /**
     * Returns false when no user is logged in.
     */
    private fun isElveRelUser(): Boolean {
        val user = UserUtils.instance.getUserOrNull() ?: return false
        return ElveRelManager.getActiveSession(user.userID) != null
    }

    /**
     * 检查版本，需要强制升级时通知 UI 并抛出异常
     */
    private suspend fun checkVersion() {
        // One device check skips the version request entirely.
        if (DeviceInfo.isLenovo8504()) return
        val result = requestResultCatching {
            RetrofitClient.getService(ApiService::class.java).getLatestAppVersion(
                UserUtils.instance.getUserOrNull()?.userID, Utils.getPhonePackageName(),
                AppUtils.getVersionCode(MainApplication.getInstance()), AppUtils.getSdkVersion()
            )
        }
        // A failed version request does not block playback. Only a successful reply with
        // forceUpdate posts the VersionInfo and throws code 1008, which ends the init chain.
        if (result.isSuccess() && result.data?.forceUpdate == true) {
            result.data?.let {
                versionInfoData.postValue(it)
                throw ApiException(1008, "请升级新版本")
            }
        }
    }

    /**
     * 进入学习房间：计划课程进入训练，自定义学习课程进入自学房间
     */
    private suspend fun enterLearnRoom(lesson: PlayLesson) {
        // The course type is judged from playLessons[0], but the training data comes from the
        // lesson argument. The isInitialized guard avoids touching the lateinit property before it
        // is set.
        if (::playLessons.isInitialized && playLessons[0].isPlanCourse()) {
            val training = lesson.training
            if (training != null) {
                getTrainingRoomData(lesson)
                // Playbacks fetch room data but do not enter the training, so totalStudyTime is
                // left unchanged.
                if (!playLessons[0].isPlayBack()) {
                    totalStudyTime =
                        enterLeaveTraining(training, true, playLessons[0].training?.isFixTime).totalTime
                }
            }
        }
        // This check is independent of the plan-course branch above. Both can run for the same
        // lesson.
        if (::playLessons.isInitialized && playLessons[0].isCustomLearn()) {
            enterLeaveCustomLearn(playLessons[0], true)
        }
    }

    private suspend fun enterLeaveCustomLearn(lesson: PlayLesson, enter: Boolean) {
        // Only playType 9 enters or leaves a custom room. playId.toInt() throws
        // NumberFormatException on a non-numeric id.
        if (lesson.playType != 9) return
        RetrofitClient.getService(ApiService::class.java)
            .updateCustomRoomTime(if (enter) "enter" else "leave", lesson.playId.toInt())
    }

    /**
     * isFixTime is mapped to the request value as follows: null gives null, true gives 0, false
     * gives 1.
     */
    private suspend fun enterLeaveTraining(training: Training, enter: Boolean, isFixTime: Boolean?): RoomTime {
        return RetrofitClient.getService(ApiService::class.java).updateRoomTime(
            if (enter) "enter" else "leave",
            training.trainingId,
            if (isFixTime == null) null else if (isFixTime) 0 else 1
        ).roomTime
    }

    /**
     * Reports showSubtitle = true without the extra sync, and only until the stored flag says a
     * report was done.
     */
    private fun checkUploadSubtitleStatus() {
        if (!DataStoreProperty.subtitleStatusUploaded) {
            uploadSubtitleStatus(true, false)
        }
    }

    /**
     * Sends the lessonRand that startNewListen stored on section, so the heartbeat matches the
     * current listen.
     */
    private fun learnHeart() {
        val lesson = playLessons[0]
        if (!lesson.isCustomLearn() && !lesson.isPlanCourse()) return
        viewModelScope.launch {
            requestResultCatching {
                RetrofitClient.getService(ApiService::class.java).learnHeart(lesson.playId, section.lessonRand)
            }
        }
    }

    /**
     * GlobalScope is not cancelled with viewModelScope, so the leave calls can still run after the
     * ViewModel is cleared. The training leave is attempted when a training exists, and the
     * custom-room leave returns unless playType is 9.
     */
    private fun leaveRoom() {
        GlobalScope.launch {
            requestValue {
                val lesson = playLessons[0]
                lesson.training?.let { enterLeaveTraining(it, false, it.isFixTime) }
                enterLeaveCustomLearn(lesson, false)
            }
        }
    }

    /**
     * 获取免费课程新回复
     */
    private fun getFreeCourseNewReply(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            requestResultCatching {
                RetrofitClient.getService(ApiService::class.java).getFreeCourseNewReply(section.sectionId)
            }
        }
    }

    /**
     * 上报课程播放错误日志
     */
    private fun reportPlayError(
        reportTitle: String,
        fallbackMessage: String,
        error: ApiException?
    ) {
        // Works before section or playLessons are assigned: either one becomes null. The lesson
        // lookup tries combineLessonId first, then playId plus playType, then the first lesson.
        val currentSection = if (::section.isInitialized) section else null
        val currentPlayLesson = if (::playLessons.isInitialized) {
            playLessons.find { it.combineLessonId == currentSection?.combineLessonId }
                ?: playLessons.find {
                    it.playId == currentSection?.playId && it.playType == currentSection?.playType
                }
                ?: playLessons.first()
        } else {
            null
        }

        // With no error, the report uses code 0 and the fallback message.
        val code = error?.code ?: 0
        val message = error?.msg ?: fallbackMessage

        // Each extra field takes the section's value first, then the lesson's value, then the
        // literal string "null".
        CrashReportCenter.reportCoded(
            reportTitle,
            fallbackMessage,
            code,
            message,
            error,
            mapOf(
                "playId" to (currentSection?.playId ?: currentPlayLesson?.playId ?: "null"),
                "sectionId" to (currentSection?.sectionId ?: "null"),
                "sectionType" to (currentSection?.sectionType ?: "null"),
                "playType" to (currentSection?.playType ?: currentPlayLesson?.playType ?: "null"),
                "authType" to (currentSection?.authType ?: currentPlayLesson?.authType ?: "null"),
                "authId" to (currentSection?.authId ?: "null"),
                "authCourseId" to (currentPlayLesson?.authCourseId ?: "null"),
                "level" to (currentSection?.level ?: currentPlayLesson?.level ?: "null"),
                "trainingId" to (currentSection?.trainingId ?: "null"),
                "lessonRand" to (currentSection?.lessonRand ?: "null"),
            )
        )
    }

    /**
     * 获取计划课程新回复
     */
    private fun getPlanCourseNewReply(): Job {
        // A lesson without a training polls with trainingId 0.
        return viewModelScope.launch(Dispatchers.IO) {
            requestResultCatching {
                RetrofitClient.getService(ApiService::class.java)
                    .getPlanCourseNewReply(playLessons[0].training?.trainingId ?: 0)
            }
        }
    }

    /**
     * 启动 AI 答疑轮训（AI 答疑不可用时不启动）
     */
    fun startCheckAiAsk(initialDelay: Long = 5000L, intervalSeconds: Int = 120) {
        // cancelAiAsk runs first, so at most one polling loop exists.
        if (!canAskAi) return
        cancelAiAsk()
        Logger.debug("开始ai 答疑轮训")
        aiAskJob = viewModelScope.launch {
            // The first check comes after initialDelay, 5000 ms by default. After that, a check
            // runs every intervalSeconds * 1000 ms, 120000 ms by default. The loop ends only when
            // the job is cancelled. A check still in flight makes the next one show the wait
            // toast.
            delay(initialDelay)
            while (true) {
                checkCanSkipAIAsk()
                delay(intervalSeconds * 1000L)
            }
        }
    }

    /**
     * 是否可以请求提问
     *
     * playType 为 6、12、7、11 或来源页为 1001 时不可提问；
     * 试听小节不可提问；
     * 订购类型为 fine 时，仅 jwb 且科目为 2 或 4 时可提问
     */
    fun canAskQuestion(): Boolean {
        if (playLessons[0].playType == 6 || playLessons[0].playType == 12
            || playLessons[0].playType == 7 || playLessons[0].playType == 11) {
            return false
        }
        if (playLessons[0].fromPage == 1001) return false

        // isTrialSection also checks initialization. The extra guard keeps the order explicit.
        if (isSectionInitialized() && isTrialSection()) return false

        val orderType = courseOrderType
        // When courseOrderType is null, because the request was skipped or failed, asking is
        // allowed unless an earlier rule blocks it.
        if (orderType != null && orderType.isFine) {
            return courseOrderType?.isJwb == true &&
                (playLessons[0].subjectId == 2 || playLessons[0].subjectId == 4)
        }
        return true
    }

    /**
     * 检查当前小节的提问计划，结果通过 [askPlanResultData] 通知 UI
     */
    fun checkAskPlan() {
        // Captured first, so the posted result is keyed to the section at call time.
        val sectionId = section.sectionId
        if (!canAskQuestion()) {
            askPlanResultData.postValue(ApiResult(null, sectionId))
            return
        }
        // From here on, early returns post nothing, so observers get no reply when there is no
        // user, the user may not ask, or authType is 0 or 7.
        val user = UserUtils.instance.getUserOrNull() ?: return
        if (user.ischargeaccount != 1 && !user.canAskQuestion) return
        if (playLessons[0].authType == 0 || playLessons[0].authType == 7) return

        viewModelScope.launch(Dispatchers.IO) {
            val reply = requestResultCatching { checkAskPlanDataWrapper(sectionId) }
            reply.setKey(sectionId)
            askPlanResultData.postValue(reply)
        }
    }

    /**
     * 开始新的一次收听
     *
     * 以服务器时间作为本次学习的 lessonRand，上报来源标签，
     * 然后启动学习计时器并检查字幕状态是否已上报
     */
    fun startNewListen(): Job {
        // lessonRand is set before startListen and before the timer starts, so the startListen
        // request and later heartbeats all send the same value.
        return viewModelScope.launch {
            val serverTime = TimeUtil.getServerTimeMillis()
            section.lessonRand = serverTime
            updateFromLabel(playLessons[0], serverTime)
            withContext(Dispatchers.IO) {
                requestResultCatching {
                    RetrofitClient.getService(ApiService::class.java).startListen(
                        section.playId, section.authType,
                        if (section.playType == 1 || section.playType == 6) section.salesCourseGuid else section.textbookId.toString(),
                        if (section.playType == 1) -1 else section.level,
                        trainingId = section.trainingId, lessonRand = section.lessonRand, planLevel = section.planLevel
                    )
                }
            }
            // The timer starts whether or not startListen succeeded. When a timer already exists,
            // this call does nothing.
            resetLearnTimer()
            checkUploadSubtitleStatus()
        }
    }

    /**
     * 查询用户是否允许发送弹幕，结果通过 [publishResultData] 通知 UI
     *
     * @param userId 目标用户 ID
     */
    fun checkCanPublish(userId: Int) {
        // The request body carries only the userId.
        val paramMap = linkedMapOf<String, Any>().apply {
            this["userId"] = userId
        }
        viewModelScope.launch(Dispatchers.IO) {
            val dataWrapper = requestResultCatching {
                RetrofitClient.getService(ApiService::class.java).preCheckCanPublish(paramMap)
            }
            // Any failure without an error of its own falls back to a code-0 "发送弹幕失败" exception.
            if (dataWrapper.isSuccess()) {
                publishResultData.postValue(Pair(true, ApiException(0, "可以发送弹幕")))
            } else {
                publishResultData.postValue(
                    Pair(
                        false,
                        dataWrapper.error ?: ApiException(0, "发送弹幕失败")
                    )
                )
            }
        }
    }

    /**
     * 取消 AI 答疑轮询
     */
    fun cancelAiAsk() {
        Logger.debug("取消ai 答疑轮训")
        aiAskJob?.cancel()
        aiAskJob = null
    }

    /**
     * The section parameter is used instead of the current section property, so the caller chooses
     * which section is corrected.
     */
    fun subtitleCorrection(subtitle: Subtitle, section: Section) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = requestResultCatching {
                subtitleCorrectionRequest(section, subtitle)
            }
            subtitleCorrectionData.postValue(result)
        }
    }

    /**
     * 检查当前小节是否需要弹出课程评价，
     * 排除指定授权类型、计划课程、自定义学习、考试以及 playType 为 7、11 的小节，
     * 同一 playId 只检查一次
     */
    fun checkCourseComment() {
        if (isElveRelUser()) return
        // Runs only when courseCommentType is exactly 1. checkCourseComment2 handles every other
        // value.
        val open = DataStoreProperty.commonConfig.courseCommentType
        if (open == null || open != 1) return
        if (section.authType == 0 ||
            section.authType == 7 || section.authType == 111
            || section.authType == 112 || section.isPlanCourse()
            || section.isCustomLearn() || section.isExam() || section.playType == 7 || section.playType == 11) {
            return
        }
        // lastCommentCheck is updated only after needEvaluation answers. An early stop on times,
        // or a failed times request, leaves the playId unrecorded, so the next call checks again.
        if (lastCommentCheck.first == section.playId) {
            return
        }
        viewModelScope.launch(Dispatchers.IO) {

            val showEvaluationTimesWrapper =
                requestResultCatching { RetrofitClient.getService(ApiService::class.java).getCourseCommentTimes() }
            Logger.debug("Evaluation  showEvaluationTimes  " + showEvaluationTimesWrapper.data?.times)
            // For playType 1, level is sent as -1, matching startNewListen.
            val level = if (section.playType == 1) -1 else section.level
            if (!showEvaluationTimesWrapper.isSuccess()) {
                return@launch
            }
            // A missing times value counts as 5 and stops the check. For example, times 4 goes on
            // to needEvaluation, while 5 or more stops.
            if ((showEvaluationTimesWrapper.data?.times ?: 5) >= 5) {
                return@launch
            }
            val dataWrapper = requestResultCatching {
                RetrofitClient.getService(ApiService::class.java).needEvaluation(section.playId, level)
            }
            // Success records true and failure records false; either way this playId will not be
            // checked again. Nothing is posted; callers read lastCommentCheck.
            if (dataWrapper.isSuccess()) {
                lastCommentCheck = section.playId to true
            } else {
                lastCommentCheck = section.playId to false
            }
        }
    }

    /**
     * 上报视频播放进度，playId 或 sectionId 不是数字时跳过
     */
    fun updateVideoProgress(durationMs: Int) {
        // A snapshot of section, so the launched request keeps the section that was current at
        // call time.
        val currentSection = section
        if (currentSection.sectionType != 1) return

        val playId = currentSection.playId.toIntOrNull()
        val sectionIdInt = currentSection.sectionId.toIntOrNull()
        if (playId == null || sectionIdInt == null) {
            Logger.warn(
                "updateVideoProgress skipped: invalid identifiers playId=" + currentSection.playId +
                    ", sectionId=" + currentSection.sectionId + ", playType=" + currentSection.playType
            )
            return
        }

        // For playType 9, the first lesson's customLearnLevel is sent. A level of -1 is sent as
        // null. Any other level is sent as it is.
        val level = when {
            currentSection.playType == 9 -> playLessons[0].customLearnLevel
            currentSection.level == -1 -> null
            else -> currentSection.level
        }
        CoroutineLauncher.launch(Dispatchers.IO) {
            requestResultCatching {
                RetrofitClient.getService(ApiService::class.java)
                    .updateVideoProgress(playId, sectionIdInt, durationMs, currentSection.playType, level)
            }
        }
    }

    fun checkCourseComment2() {
        if (isElveRelUser()) return

        // Cleared first, so every early return below leaves no comment time.
        courseCommentTimes = null
        val open = DataStoreProperty.commonConfig.courseCommentType
        // The opposite gate to checkCourseComment: this runs when courseCommentType is anything
        // but 1, including null.
        if (open == 1) return
        if (section.authType == 0 ||
            section.authType == 7 || section.authType == 111
            || section.authType == 112 || section.isPlanCourse()
            || section.isCustomLearn() || section.isExam() || section.playType == 7
            || section.playType == 11) {
            return
        }
        // A null playTime becomes 0 and is rejected as too short.
        val secLen = section.playTime ?: 0

        if (secLen < 60000) {
            Logger.log("evalutation -- ", "视频太短 ： " + secLen)
            return
        }

        // authType 0 and 7 have already returned above, so in practice this branch is decided by
        // isLessonOrSegment.
        if (section.authType != 0 && section.authType != 7 && section.isLessonOrSegment()) {
            var point = false
            section.video?.pointTest?.forEach {
                // Any point test shown within the last 31000 of the video blocks the comment. For
                // example, with secLen 120000, a showTime of 95000 is at least 89000, so no
                // comment is set.
                if (it.showTime >= secLen - 31000) {
                    Logger.log("evalutation -- ", "要点小测： " + it.showTime)
                    point = true
                }
            }
            if (point) {
                return
            }
        } else {
            Logger.log("evalutation -- ", "课程不需要评价 authType" + section.authType + " ")
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            val dataWrapper = requestResultCatching {
                RetrofitClient.getService(ApiService::class.java).checkCourseComment(section.playId)
            }
            Logger.log("evalutation -- ", "dataWrapper  " + dataWrapper.error)
            if (dataWrapper.isSuccess()) {
                // The comment time is 30000 before the end. For example, secLen 120000 gives
                // 90000.
                courseCommentTimes = secLen - 30000
            } else {
                courseCommentTimes = null
            }
        }
    }

    fun uploadListenMode(index: Int, step: ListenStep) {
        if (index == -1)
            return
        // An index of -2 means "use contentType": mode becomes contentType, and i becomes 1 for
        // contentType 1, otherwise 2. Any other index is sent as the mode with i = 0; for example,
        // 3 gives mode 3 with i 0. An index of -1 is ignored.
        val i = if (index == -2) { if (section.contentType == 1) 1 else 2 } else 0
        val mode = if (index == -2) section.contentType else index
        // GlobalScope lets the upload outlive the ViewModel's own scope.
        GlobalScope.launch {
            requestValue {
                RetrofitClient.getService(ApiService::class.java).uploadListenMode(mode, step, i)
            }
        }
    }

    /**
     * updateSubtitleStatus sends 1 or 0, then syncSubtitleStatus runs when syncAll is true. The
     * uploaded flag is set afterwards even if either request failed, so checkUploadSubtitleStatus
     * will not resend.
     */
    fun uploadSubtitleStatus(showSubtitle: Boolean, syncAll: Boolean = true) {
        viewModelScope.launch(Dispatchers.IO) {
            requestResultCatching {
                RetrofitClient.getService(ApiService::class.java).updateSubtitleStatus(if (showSubtitle) 1 else 0)
            }
            if (syncAll) {
                requestResultCatching {
                    RetrofitClient.getService(ApiService::class.java).syncSubtitleStatus(showSubtitle)
                }
            }
            DataStoreProperty.subtitleStatusUploaded = true
        }
    }

    fun checkRequestTeacherInfo(teacherId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = requestResultCatching {
                RetrofitClient.getService(ApiService::class.java).getTeacherInfo(teacherId)
            }
            // Keyed by teacherId, so observers can match the reply to the teacher they asked for.
            result.setKey(teacherId)
            teacherInfoData.postValue(result)
        }
    }

    /**
     * A fresh DanmakuDataManager is built per call. A failed or empty load posts the cleared,
     * empty list, which replaces any shown danmaku.
     */
    fun initDanmakuData(sectionId: String, videoTimeLength: Long): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            val barrageListWrap = requestResultCatching {
                loadBarrageList(sectionId, videoTimeLength)
            }
            val danmakuDataManager = DanmakuDataManager()
            (danmakuDataManager.danmakuData as MutableList).clear()

            if (barrageListWrap.data?.isNotEmpty() == true) {
                barrageListWrap.data!!.forEach {
                    danmakuDataManager.addDanmaku(it)
                }
            }
            danmakuListData.postValue(danmakuDataManager.danmakuData)
        }
    }

    /**
     * Returns false before section is set. Otherwise it needs needCheckAuth on the first lesson
     * and section.isTry().
     */
    fun isTrialSection(): Boolean {
        if (!::section.isInitialized) return false
        return playLessons[0].needCheckAuth && section.isTry()
    }

    fun initPlayInfo(): Job {
        return viewModelScope.launch {
            // updateLastChoiceCourse and checkListenTotalTime each launch their own coroutine.
            // Their outcomes do not affect the posted wrapper.
            val playLesson = playLessons[0]
            updateLastChoiceCourse(playLesson)
            checkListenTotalTime()

            // Order matters: a forced update or a missing video host throws before any room entry.
            // enterLearnRoom runs before checkCanAskQuestion. Whatever the wrapper reports as an
            // error goes to reportPlayError before the result is posted.
            val wrapper = withContext(Dispatchers.IO) {
                requestResultCatching {
                    checkVersion()
                    getVideoHost()
                    initAskState()
                    loadGuidedEvaluationStatus()
                    enterLearnRoom(playLessons[0])
                    checkCanAskQuestion()
                }
            }
            if (!wrapper.isSuccess()) {
                reportPlayError("player init play info fail", "播放初始化失败", wrapper.error)
            }
            playInfoResultData.postValue(wrapper)
        }
    }

    fun hasMicro(): Boolean = playLessons[0].hasMicro

    /**
     * The field sectionId records which section was last requested. A newer call overwrites it, so
     * a slower earlier reply no longer matches.
     */
    fun geSectionNoteNum() {
        sectionNoteNum = -1
        sectionId = section.sectionId
        val requestedId = sectionId
        viewModelScope.launch(Dispatchers.IO) {
            requestResultCatching {
                val noteNum = RetrofitClient.getService(ApiService::class.java).getNoteCount(requestedId).noteNum
                // A reply for a section that is no longer current is dropped.
                if (sectionId == requestedId) sectionNoteNum = noteNum
            }
        }
    }

    /**
     * The request body carries only the comment id. The result is posted with the given id and
     * DanmakuData whether or not the like succeeded.
     */
    fun likeDanmakuData(id: Int, danmakuData: DanmakuData) {
        val paramMap = linkedMapOf<String, Any>().apply {
            this["id"] = id
        }
        viewModelScope.launch(Dispatchers.IO) {
            val dataWrapper = requestResultCatching {
                RetrofitClient.getService(ApiService::class.java).likeScreenComment(paramMap)
            }
            barrageParamData.postValue(
                CenterBarrageParamBean(
                    id,
                    danmakuData,
                    dataWrapper.data != null && dataWrapper.data!!.canLike
                )
            )
        }
    }

    /**
     * Clears the need in memory only. The next loadGuidedEvaluationStatus recomputes it from
     * DataStore.
     */
    fun resetFiveStep() {
        needFiveStep = false
    }

    /**
     * Memory-only, like resetFiveStep.
     */
    fun resetFocusReminder() {
        needFocusReminder = false
    }

    /**
     * Failures and empty replies post nothing, so observers keep their last colors.
     */
    fun getBarrageCanUseColor(uuid: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = requestResultCatching {
                RetrofitClient.getService(ApiService::class.java).getScreenCommentColors(uuid)
            }
            if (result.isSuccess()) {
                result.data?.let { barrageColorData.postValue(it) }
            }
        }
    }

    /**
     * Memory-only, like resetFiveStep.
     */
    fun resetLearningMethod() {
        needLearningMethod = false
    }

    /**
     * 从 [cachedPlayLessons] 中取出下一个待播放课程，没有时返回 null
     */
    fun nextPlayLesson(): PlayLesson? {
        // With no cached list, returns null and leaves the index alone. With a list of 2,
        // successive calls return item 0, item 1, then null while the index keeps rising.
        var lesson: PlayLesson? = null
        cachedPlayLessons?.let {
            playLessonIndex++
            if (playLessonIndex < it.size) {
                lesson = it[playLessonIndex]
            }
        }
        return lesson
    }

    fun buildNote(): Note {
        val playLesson = playLessons[0]
        // For playType 2, playId and playName go into the segment fields and the lesson fields
        // stay null; otherwise it is the reverse.
        val isSegment = (playLesson.playType == 2)
        return Note(
            imagePath = null,
            imageUrl = null,
            subjectId = playLesson.subjectId,
            subjectName = getSubjectTypeById(playLesson.subjectId).subjectName,
            bookType = null,
            gradeName = playLesson.gradeName,
            gradeId = null,
            termName = null,
            authId = playLesson.authCourseId,
            levelId = section.level,
            levelName = playLesson.levelName ?: "",
            textbookId = section.textbookId,
            realCourseGuid = section.realCourseGuid,
            lessonId = if (isSegment) null else playLesson.playId,
            lessonName = if (isSegment) null else playLesson.playName,
            segmentId = if (isSegment) playLesson.playId else null,
            segmentName = if (isSegment) playLesson.playName else null,
            sectionId = section.sectionId,
            sectionName = section.sectionName ?: "",
            salesCourseGuid = section.salesCourseGuid,
            authType = section.authType,
            notes = null,
        )
    }

    /** 释放资源：停止计时器、退出房间并取消 AI 答疑轮训 */
    fun release() {
        // The timers are cancelled first so no further ticks or completions run. leaveRoom then
        // sends the leave calls on GlobalScope, and AI polling stops last.
        learnTimer?.cancel()
        planCompleteTimer?.cancel()
        leaveRoom()
        cancelAiAsk()
    }

    /**
     * 计划课程（非回放）5 秒后上报小节完成
     */
    fun planCompleteSection5s() {
        // Plan courses that are not playbacks only; otherwise no timer is created.
        if (!playLessons[0].isPlanCourse() || playLessons[0].isPlayBack())
            return
        // section is read when the 5 seconds are up, so the completion reports the section current
        // at that moment. sectionId.toInt() throws on a non-numeric id.
        planCompleteTimer = TaskScheduler().startDelayed(5000L) {
            viewModelScope.launch {
                requestResultCatching {
                    RetrofitClient.getService(ApiService::class.java)
                        .completeSection(section.sectionId.toInt(), playLessons[0].training?.trainingId ?: 0)
                }
            }
        }
    }

    /**
     * 获取弹幕开关配置，结果通过 [barrageConfigData] 通知 UI
     */
    fun getDanmakuSwitchConfig(userId: Int, sectionId: String, videoTimeLength: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = requestResultCatching {
                loadBarrageSwitchState(userId, sectionId, videoTimeLength)
            }
            // Only a successful reply with data is posted; errors leave the last config in place.
            if (result.isSuccess()) {
                result.data?.let { barrageConfigData.postValue(it) }
            }
        }
    }

    /**
     * 上报计划课程（非回放）的训练心跳
     */
    fun planUploadHeart() {
        val playLesson = playLessons[0]
        if (!playLesson.isPlanCourse() || playLessons[0].isPlayBack())
            return

        // A plan course without a training sends no heartbeat.
        val room = playLesson.training ?: return
        viewModelScope.launch(Dispatchers.IO) {
            requestResultCatching {
                RetrofitClient.getService(ApiService::class.java)
                    .planUploadHeart(room.trainingId, section.sectionId)
            }
        }
    }

    /**
     * Lets callers test the lateinit list before any method that reads playLessons[0].
     */
    fun isPlayLessonsUninitialized(): Boolean = !::playLessons.isInitialized

    fun isSectionInitialized(): Boolean = ::section.isInitialized

    /** Class-over data of a plan lesson; when set, the lesson's end shows the class-over dialog. */
    fun classOverData(): MutableLiveData<Any?> = classOverLiveData

    /**
     * 设置弹幕开关状态
     */
    fun setDanmakuSwitchState(barrageConfig: BarrageConfig) {
        viewModelScope.launch(Dispatchers.IO) {
            requestResultCatching {
                // The fully qualified name calls the package-level setDanmakuSwitchState with a
                // map of the config fields, not this member.
                com.dalbevel.ui.play.base.setDanmakuSwitchState(linkedMapOf(
                    "userId" to barrageConfig.userId, "isOpen" to barrageConfig.isOpen, "colorType" to barrageConfig.colorType,
                    "rows" to barrageConfig.rows, "colorName" to barrageConfig.colorName
                ))
            }
        }
    }

    /**
     * 发送弹幕，结果通过 [sendBarrageStatusData] 通知 UI
     */
    fun sendDanmakuData(paramMap: Map<String, Any>, danmakuData: ScreenCommentData) {
        viewModelScope.launch(Dispatchers.IO) {
            val dataWrapper = requestResultCatching {
                RetrofitClient.getService(ApiService::class.java).addScreenComment(paramMap)
            }
            // A failure with no error of its own falls back to a code-0 "发送弹幕失败" exception, and
            // the original comment data is returned unchanged.
            if (!dataWrapper.isSuccess()) {
                sendBarrageStatusData.postValue(
                    SendBarrageStatus(
                        false,
                        dataWrapper.error ?: ApiException(0, "发送弹幕失败"),
                        danmakuData
                    )
                )
            } else {
                // On success, the server's id (0 when missing) is written into the comment before
                // it is posted back.
                danmakuData.screenComment?.apply {
                    id = dataWrapper.data?.id ?: 0
                }
                sendBarrageStatusData.postValue(
                    SendBarrageStatus(
                        true,
                        ApiException(0, "发送弹幕成功"),
                        danmakuData
                    )
                )
            }
        }
    }

    companion object

    /** 获取播放秒数变化 LiveData */
    fun getSecondsData(): MutableLiveData<Int> = playedSecondsData

    /** 获取弹幕颜色 LiveData */
    fun getBarrageColorLiveData(): MutableLiveData<BottomSheetColorData> = barrageColorData

    /** 获取弹幕配置变化 LiveData */
    fun getBarrageConfigLiveData(): MutableLiveData<BarrageConfig> = barrageConfigData

    /** 获取能否发送弹幕结果 LiveData */
    fun getPublishResultLiveData(): MutableLiveData<Pair<Boolean, ApiException>> = publishResultData

    /** 获取弹幕发送状态 LiveData */
    fun getSendBarrageStatusLiveData(): MutableLiveData<SendBarrageStatus> = sendBarrageStatusData

    /** 获取弹幕点赞结果 LiveData */
    fun getBarrageParamLiveData(): MutableLiveData<CenterBarrageParamBean> = barrageParamData

    /** 获取弹幕列表变化 LiveData */
    fun getDanmakuListLiveData(): MutableLiveData<List<DanmakuData>> = danmakuListData

    /** 获取版本信息变化 LiveData */
    fun getVersionInfoLiveData(): MutableLiveData<VersionInfo> = versionInfoData

    /** 获取小节变化 LiveData */
    fun getSectionResultLiveData(): MutableLiveData<ApiResult<Section>> = sectionResultData

    /** 获取分钟变化 LiveData */
    fun getMinuteLiveData(): MutableLiveData<Int> = minuteData

    /** 获取错误信息 LiveData */
    fun getErrorLiveData(): MutableLiveData<ApiException> = errorData

    /** 获取提问计划结果 LiveData */
    fun getAskPlanResultLiveData(): MutableLiveData<ApiResult<Unit>> = askPlanResultData

    /** 获取字幕变化 LiveData */
    fun getSubtitleLiveData(): MutableLiveData<String> = subtitleData

    /** 获取 AI 答疑可用性 LiveData */
    fun getAiChatCheckLiveData(): MutableLiveData<ApiResult<AIChatCheck>> = aiChatCheckData

    /** 获取教师信息结果 LiveData */
    fun getTeacherInfoLiveData(): MutableLiveData<ApiResult<TeacherIntroduceInfo>> =
        teacherInfoData

    /** 获取计划课程时间状态 LiveData */
    fun getPlanTimeStatusLiveData(): MutableLiveData<Int> = planTimeStatusData

    /** 获取累积学习时间结果 LiveData */
    fun getListenTotalTimeLiveData(): MutableLiveData<ApiResult<ListenTotalTime>> =
        listenTotalTimeData

    fun getSendEnabledLiveData(): MutableLiveData<Boolean> = sendEnabledData

    /** 获取字幕校正结果 LiveData */
    fun getSubtitleCorrectionLiveData(): MutableLiveData<ApiResult<CorrectionResult>> = subtitleCorrectionData

    /** 获取播放初始化结果 LiveData */
    fun getPlayInfoResultLiveData(): MutableLiveData<ApiResult<Unit>> = playInfoResultData

}
