/*
 * Loads and tracks the sections of a video lesson player, polls the server once per heartbeat
 * tick, and publishes the results through LiveData for the screen to observe. playLessons must be
 * set before initPlayInfo, which runs the version check, the video host lookup, the plan-room data
 * and getSectionList in order; getSectionList builds Section rows through convertSections and
 * buildSectionList, then links them in computeSectionIndexes. Once the screen assigns section,
 * startNewListen starts the heartbeat, whose tickTimer drives message polling, plan-time states
 * and class-test creation. Most server calls go through request, so failures come back as results
 * instead of exceptions. release stops both timers and leaves the plan room.
 */
package com.dalbevel.ui.player

import android.os.SystemClock
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.http.exception.ApiException
import com.dalbevel.MainApplication
import com.dalbevel.model.CouponInfo
import com.dalbevel.model.CourseOderType
import com.dalbevel.model.TeacherIntroduceInfo
import com.dalbevel.model.VersionInfo
import com.dalbevel.model.WechatInfo
import com.dalbevel.model.courseplanvideo.Message
import com.dalbevel.model.courseplanvideo.RoomTime
import com.dalbevel.model.getSubjectTypeById
import com.dalbevel.model.getSubjectTypeByName
import com.dalbevel.model.note.Note
import com.dalbevel.model.video.PaperTest
import com.dalbevel.model.video.PlayLesson
import com.dalbevel.model.video.Section
import com.dalbevel.model.video.SectionData
import com.dalbevel.model.video.SectionInfo
import com.dalbevel.model.video.SectionKey
import com.dalbevel.model.video.Training
import com.dalbevel.utils.UserUtils
import com.dalbevel.utils.Utils
import app.util2.AppUtils
import com.dalbevel.utils.VideoHostUtils
import f8.CountDownTimer
import app.util.Logger as LogUtils
import app.util2.TimeUtil as TimeUtils
import result.RetrofitClient as ApiClient
import result.ApiResult as Resource
import config.AppConfig
import com.dalbevel.config.DataStoreProperty as RemoteConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.network.ApiService
import app.base.BaseViewModel
import java.util.Timer
import java.util.TimerTask

class PlayerViewModel : BaseViewModel() {
    /**
     * Stays true until convertSections finds a must-learn, playable section (sectionType not 0)
     * that has examples; while it is true, getPlayState returns -1.
     */
    var isNoExample = true
        private set

    /**
     * The section the player is on now. Methods such as tickTimer, buildNote and
     * checkCourseComment read it directly, so it must be assigned before they run; hasSection
     * guards getNextSection.
     */
    lateinit var section: Section

    /**
     * The lessons to play. Index 0 decides every plan-course and playback check in this class. It
     * must be set before initPlayInfo or any getter that reads it, because reading an
     * uninitialized lateinit property throws.
     */
    lateinit var playLessons: ArrayList<PlayLesson>

    private var errorLive = MutableLiveData<ApiException>()
    /**
     * Header rows from the previous buildSectionList call, stored unfiltered, so that the next
     * record can skip leading headers that repeat them.
     */
    private val lastSectionList: MutableList<Section> = ArrayList()
    private var versionInfoLive = MutableLiveData<VersionInfo>()
    private var sectionListLive = MutableLiveData<Resource<ArrayList<Section>>>()
    private var sectionLive = MutableLiveData<Resource<Section>>()
    private var messagesLive = MutableLiveData<List<Message>>()
    private var planStateLive = MutableLiveData<Int>()
    private var paperTestLive = MutableLiveData<Resource<PaperTest>>()
    private var teacherLive = MutableLiveData<Resource<TeacherIntroduceInfo>>()
    private var noteLive = MutableLiveData<String>()
    /**
     * Set through setPlayFinished, including when checkPlanFinish learns from the server that the
     * plan is finished. When true, checkPlanFinish creates the test without asking again.
     * getPlayState also reads it in its one-hour rule.
     */
    private var planFinished: Boolean = false
    private var courseOrderType: CourseOderType? = null
    /**
     * Set on every even tick during playback and sent with the reply poll. It is cleared only
     * after that poll's result has been posted.
     */
    private var needReport = false
    private var couponInfo: CouponInfo? = null
    private var wechatInfo: WechatInfo? = null

    /**
     * -1 means the count for the current section is not loaded yet.
     */
    var sectionNoteNum: Int = -1
        private set

    private val couponResultLive = MutableLiveData<Resource<Unit>>()

    var totalPlayTime: Int = 0
        private set

    var startSectionId: String? = null
        private set

    /**
     * Set when getCoupon fails; nothing in this class clears it.
     */
    var couponFailed = false
    var inVideoPlayback = false
    private var nextLessons: ArrayList<PlayLesson>? = null
    /**
     * Starts at -1 so that the first nextLesson call pre-increments to index 0.
     */
    private var lessonIndex = -1
    private var playInfoReady = false
    /**
     * Playback position in ms at which an evaluation prompt is due, 30 s before the end of the
     * video; null when no prompt is due.
     */
    var commentTimePoint: Int? = null
    /**
     * Taken from the elapsedRealtime clock when the view model is created, so wall-clock changes
     * do not affect the 3-hour limit in tickTimer.
     */
    private val startElapsedTime = SystemClock.elapsedRealtime()
    private var trainingStateLive = MutableLiveData<Int>()
    private var heartbeatTimer: CountDownTimer? = null
    private var studyTimeLive = MutableLiveData<Int>()
    /**
     * Starts at -1 so that the first tick reports 0; the even-tick and tenth-tick rules in
     * tickTimer count from that 0.
     */
    private var tickCount = -1
    private var planCompleteTask: TimerTask? = null
    /**
     * Created on first use. It is used by planCompleteSection5s, and release also touches it.
     */
    private val timer: Timer by lazy {
        Timer()
    }
    /**
     * Added to the current millis when header groups are keyed, so headers built within the same
     * millisecond still get distinct sectionGroup strings.
     */
    private var idSeed = 0
    /**
     * Reset for each SectionData record in convertSections. buildSectionList advances it once per
     * catalog header and level row; its value becomes the header indent and is added to
     * plan-course child indents.
     */
    private var sectionCounter = 0
    /**
     * The section most recently asked for in geSectionNoteNum. A reply for any other id is
     * dropped, so a late answer cannot overwrite the current count.
     */
    private var currentSectionId: String = ""

    /**
     * Total room time returned when a live plan course enters the room in getPlanCourseInfo.
     */
    var trainingTotalTime: Long = 0
        private set

    /**
     * Holds the playId last checked by checkCourseComment and whether that check succeeded. A
     * matching first value stops a second request for the same playId.
     */
    var courseCommentState: Pair<String, Boolean> = Pair("", false)

    /**
     * Makes updateFromLabel report at most once per view model.
     */
    private var labelUpdated = false

    val sectionNoteLive: MutableLiveData<String>
        get() = noteLive

    val paperTest: MutableLiveData<Resource<PaperTest>>
        get() = paperTestLive

    val studyTime: MutableLiveData<Int>
        get() = studyTimeLive

    val error: MutableLiveData<ApiException>
        get() = errorLive

    val teacher: MutableLiveData<Resource<TeacherIntroduceInfo>>
        get() = teacherLive

    val trainingState: MutableLiveData<Int>
        get() = trainingStateLive

    val versionInfo: MutableLiveData<VersionInfo>
        get() = versionInfoLive

    val sectionListData: MutableLiveData<Resource<ArrayList<Section>>>
        get() = sectionListLive

    val sectionData: MutableLiveData<Resource<Section>>
        get() = sectionLive

    val planState: MutableLiveData<Int>
        get() = planStateLive

    val messages: MutableLiveData<List<Message>>
        get() = messagesLive

    val couponResult: MutableLiveData<Resource<Unit>>
        get() = couponResultLive

    fun findFirstSection(): Section? {
        // Returns the first row with a sectionType other than 0; computeSectionIndexes treats only
        // such rows as playable. Returns null when the list is not loaded or has no such row.
        return this.sectionListLive.value?.data?.firstOrNull { it.sectionType != 0 }
    }

    fun hasSection(): Boolean {
        return this::section.isInitialized
    }

    fun hasPlayLessons(): Boolean {
        return this::playLessons.isInitialized
    }

    fun setPlayFinished(finished: Boolean) {
        this.planFinished = finished
    }

    val isInPlanWindow: Boolean
        get() {
            // True only for a live (not playback) plan course, in a window from 10 minutes before
            // start (600000 ms) to 20 minutes after end (1200000 ms). For example, a lesson from
            // 10:00 to 11:00 is inside the window from 9:50 to 11:20. A missing training counts as
            // start and end 0.
            if (this.playLessons[0].isPlanCourse() && !this.playLessons[0].isPlayBack()) {
                val startTime = (this.playLessons[0].training?.startTime ?: 0L) - 600000
                val endTime = (this.playLessons[0].training?.endTime ?: 0L) + 1200000
                val now = TimeUtils.currentTime()
                if (now >= startTime && now <= endTime) {
                    return true
                }
            }
            return false
        }

    fun setCourseOrderType(type: CourseOderType?) {
        this.courseOrderType = type
    }

    fun setCouponInfo(couponInfo: CouponInfo?) {
        this.couponInfo = couponInfo
    }

    fun getCouponInfo(): CouponInfo? {
        // Falls back to the login user's coupon advert only while the cache is null, so a null
        // result is retried on the next call. getCoupon clears the cache after a successful claim
        // to force this reload.
        if (this.couponInfo == null) {
            this.couponInfo = UserUtils.getInstance().getLoginUser().couponAdvert?.couponInfo
        }
        return this.couponInfo
    }

    fun getWechatInfo(): WechatInfo? {
        // Same lazy fallback as getCouponInfo, reading the stored remote config value.
        if (this.wechatInfo == null) {
            this.wechatInfo = RemoteConfig.userWechatInfo
        }
        return this.wechatInfo
    }

    fun setNextLessons(lessons: ArrayList<PlayLesson>?) {
        this.nextLessons = lessons
    }

    fun getGroupFirstSection(): Section? {
        // groupFirstSectionIndex is an absolute list position after computeSectionIndexes, so it
        // is bounds-checked against the loaded list. Returns null while the list is not loaded.
        if (section.groupFirstSectionIndex >= 0 &&
            section.groupFirstSectionIndex < (sectionListLive.value?.data?.size ?: 0)
        ) {
            return sectionListLive.value?.data?.get(section.groupFirstSectionIndex)
        }
        return null
    }

    fun canAskQuestion(): Boolean {
        // For an order type with isFine, asking is allowed only for isJwb orders in subject 2 or
        // 4. Every other case, including a null order type, allows asking.
        if (courseOrderType?.isFine == true) {
            return courseOrderType?.isJwb == true &&
                (playLessons[0].subjectId == 2 || playLessons[0].subjectId == 4)
        }
        return true
    }

    /**
     * Starts the full load for playLessons and posts the outcome to sectionListData, success or
     * failure.
     */
    fun initPlayInfo(): Job {
        return viewModelScope.launch {
            // Cleared first so that the view model reads as not ready while a reload is in
            // progress.
            this@PlayerViewModel.playInfoReady = false
            // Launched as its own coroutine, so the last-choice update neither blocks nor fails
            // the load.
            this@PlayerViewModel.updateLastChoiceCourse(playLessons[0])
            val dataWrapper = withContext(Dispatchers.IO) {
                // The steps run in order inside one request. The first exception, such as the
                // forced-update 1008 error or a no-video error, skips the rest and becomes the
                // wrapper's error. On success the data is the list returned by getSectionList.
                request {
                    checkVersion()
                    getVideoHost()
                    getPlanCourseInfo(playLessons[0])
                    getSectionList(playLessons)
                }
            }
            this@PlayerViewModel.playInfoReady = dataWrapper.isSuccess
            sectionListData.postValue(dataWrapper)
        }
    }

    /**
     * Posts a class test or a reason why none can be made to paperTest. tag is attached to every
     * posted result so the observer can match it to its call.
     */
    fun checkPlanFinish(tag: Any) {
        // Once the plan is known to be finished, the test is created directly, without the status
        // call.
        if (this@PlayerViewModel.planFinished) {
            val playLesson = this@PlayerViewModel.playLessons[0]
            createClassTest(playLesson) { dataWrapper ->
                dataWrapper.setKey(tag)
                paperTest.postValue(dataWrapper)
            }
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            val cellKeyList: MutableList<String> = ArrayList()
            val data = this@PlayerViewModel.sectionListLive.value?.data
            // Collects one cell ref per section. A section with a video cellChildRef uses that
            // ref; any other section contributes its examples' refs.
            data?.forEach { section ->
                val cellChildRef = section.video?.cellChildRef
                if (cellChildRef != null) {
                    cellKeyList.add(cellChildRef)
                } else {
                    section.examples?.forEach { example ->
                        example.cellChildRef?.let { cellKeyList.add(it) }
                    }
                }
            }

            // Duplicates are removed and the rest joined with commas, for example refs a, b, a
            // give "a,b".
            val cellKey = cellKeyList.distinct().joinToString(",")
            val planComplete = request {
                ApiClient.getApiService(ApiService::class.java).getPlayStatus(cellKey)
            }
            if (planComplete.isSuccess) {
                if (planComplete.data?.isFinished == true) {
                    this@PlayerViewModel.setPlayFinished(true)
                    val playLesson = this@PlayerViewModel.playLessons[0]
                    createClassTest(playLesson) { dataWrapper ->
                        dataWrapper.setKey(tag)
                        paperTest.postValue(dataWrapper)
                    }
                } else {
                    // The plan is not finished yet, so an error with code -100 is posted. Its text
                    // names a 100-minute rule when gradeCh contains 高 and a 75-minute rule
                    // otherwise.
                    val isHighGrade =
                        this@PlayerViewModel.playLessons[0].training?.gradeCh?.contains("高") == true
                    paperTest.postValue(
                        Resource(
                            ApiException(
                                -100,
                                if (isHighGrade) "学完所有的内容或者学习满100分钟才能参加随堂测" else "学完所有的内容或者学习满75分钟才能参加随堂测"
                            ), tag
                        )
                    )
                }
            } else {
                // A failed status call passes its own error through with the same tag.
                paperTest.postValue(Resource(planComplete.error, tag))
            }
        }
    }

    /**
     * Begins a listening session for the current section; section must already be assigned.
     */
    fun startNewListen(): Job {
        return viewModelScope.launch {
            val time = TimeUtils.currentTime()
            // The same timestamp is stored on the section and sent to updateFromLabel, so both
            // refer to this listen.
            section.lessonRand = time
            updateFromLabel(playLessons[0], time)
            // The order and question-count checks finish on IO before the heartbeat starts.
            withContext(Dispatchers.IO) {
                checkCanAskQuestion()
            }
            this@PlayerViewModel.startTimer()
        }
    }

    private fun startTimer() {
        // A running heartbeat is kept, so calling startNewListen again does not start a second
        // one.
        if (this@PlayerViewModel.heartbeatTimer != null) {
            return
        }
        // Each tick calls tickTimer with this view model; the tick counts in tickTimer are counts
        // of these calls.
        this@PlayerViewModel.heartbeatTimer = CountDownTimer().start(
            0L, 60000L
        ) { tickTimer(this) }
    }

    /**
     * Per tick: count and post, stop after 3 hours, poll replies on even ticks, poll the
     * interactive area, then check the evaluation state and the plan time. In the area condition
     * && binds tighter than ||, so it means playback active and either (live plan and tick
     * divisible by 10) or (playback lesson and tick 0).
     */
    private fun tickTimer(viewModel: PlayerViewModel) {
        viewModel.tickCount++
        viewModel.studyTimeLive.postValue(viewModel.tickCount)
        // 10800000 ms is 3 hours since the view model was created. Past that, an error is posted,
        // the heartbeat is cancelled and the rest of this tick is skipped.
        if (SystemClock.elapsedRealtime() - viewModel.startElapsedTime > 10800000L) {
            viewModel.errorLive.postValue(ApiException(0, "进入视频教室超过3小时"))
            viewModel.heartbeatTimer?.cancel()
            viewModel.heartbeatTimer = null
            return
        }
        if (viewModel.inVideoPlayback && viewModel.tickCount % 2 == 0) {
            viewModel.needReport = true
            viewModel.getUserNewReply()
        }
        if (viewModel.inVideoPlayback && (viewModel.section.isPlanCourse() && !viewModel.section.isPlayBack() && viewModel.tickCount % 10 == 0 || viewModel.section.isPlayBack() && viewModel.tickCount == 0)) {
            viewModel.getInteractiveArea()
        }
        viewModel.checkCourseEvaluation()
        viewModel.checkPlanTime()
    }

    /**
     * The request result is discarded; only a successful fetch reaches messagesLive.
     */
    private fun getInteractiveArea(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            request {
                messagesLive.postValue(
                    ApiClient.getApiService(ApiService::class.java).getInteractiveArea(section.trainingId)
                )
            }
        }
    }

    private fun getUserNewReply(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            // Plan courses poll by trainingId, other lessons by playId. needReport is cleared
            // inside the block after the post, so a failed call leaves it true.
            if (playLessons[0].isPlanCourse()) {
                request {
                    messagesLive.postValue(
                        ApiClient.getApiService(ApiService::class.java)
                            .getTrainingNewReply(section.trainingId, needReport)
                    )
                    needReport = false
                }
            } else {
                request {
                    messagesLive.postValue(
                        ApiClient.getApiService(ApiService::class.java)
                            .getUserNewReply(section.playId, needReport)
                    )
                    needReport = false
                }
            }
        }
    }

    /**
     * Posts 1 during the first minute after the end (end ≤ now < end + 60000) and 2 from 20
     * minutes after the end; nothing is posted in between. For an 11:00 end: 11:00:30 gives 1,
     * 11:10 gives nothing, 11:20 gives 2.
     */
    private fun checkPlanTime() {
        if (this@PlayerViewModel.section.isPlanCourse() && !this@PlayerViewModel.section.isPlayBack()) {
            val now = TimeUtils.currentTime()
            val lesson = this@PlayerViewModel.playLessons[0]
            val endTime = lesson.training?.endTime ?: 0L
            if (now >= endTime && now < endTime + 60000) {
                this@PlayerViewModel.planStateLive.postValue(1)
                return
            }
            if (now >= endTime + 1200000) {
                this@PlayerViewModel.planStateLive.postValue(2)
            }
        }
    }

    /**
     * Returns -1 without examples, for non-plan lessons, for trainingType other than 1 and for
     * subjects 1 and 3. checkCourseEvaluation acts only on 0, which creates the test, and on 2,
     * which shows the test state.
     */
    fun getPlayState(): Int {
        val playLesson = this@PlayerViewModel.playLessons[0]
        val now = TimeUtils.currentTime()
        // Milliseconds since the training start. A missing start time counts as 0, which makes
        // elapsed the whole current time.
        val elapsed = now - (playLesson.training?.startTime ?: 0L)
        if (this@PlayerViewModel.isNoExample) {
            return -1
        }
        if (!playLesson.isPlanCourse()) {
            return -1
        }
        if (playLesson.training?.trainingType != 1) {
            return -1
        }
        if (playLesson.subjectId != 1 && playLesson.subjectId != 3) {
            // When a paper exists, the result is 1 only for a live lesson whose paper is
            // incomplete and at least 80% of the slot has passed; otherwise 2. For a 10:00–11:00
            // slot the threshold is 2880000 ms, that is 10:48.
            if (!playLesson.training?.paperId.isNullOrEmpty()) {
                val endTime = playLesson.training?.endTime ?: 0L
                val startTime = playLesson.training?.startTime ?: 0L
                val total = (endTime - startTime) * 0.8
                if (playLesson.isPlanCourse() && !playLesson.isPlayBack()) {
                    if (playLesson.training?.paperComplete == false && elapsed >= total) {
                        return 1
                    }
                }
                return 2
            }
            // When there is no paper, a live lesson gives 0 once 80% of the slot has passed.
            // Before that, after one hour (3600000 ms) it gives 2, or 0 if planFinished. That case
            // needs a slot longer than 75 minutes: in a 100-minute slot, at 65 minutes the
            // 80-minute mark is not reached yet.
            if (playLesson.isPlanCourse() && !playLesson.isPlayBack()) {
                if (playLesson.training?.paperId.isNullOrEmpty()) {
                    val endTime = playLesson.training?.endTime ?: 0L
                    val startTime = playLesson.training?.startTime ?: 0L
                    if (elapsed >= (endTime - startTime) * 0.8) {
                        return 0
                    }
                    if (elapsed >= 3600000L) {
                        return if (!this@PlayerViewModel.planFinished) 2 else 0
                    }
                }
            }
            // A playback lesson with serviceStatus 5 reports 2.
            if (playLesson.isPlayBack()) {
                if (playLesson.training?.serviceStatus == 5) {
                    return 2
                }
            }
        }
        return -1
    }

    private fun checkCourseEvaluation() {
        // Runs on every tick. State 0 calls createClassTest; a successful creation stores a
        // paperId, so on later ticks getPlayState takes the paper branch and the test is not
        // created again.
        when (this@PlayerViewModel.getPlayState()) {
            0 -> {
                val playLesson = this@PlayerViewModel.playLessons[0]
                createClassTest(playLesson)
                this@PlayerViewModel.trainingStateLive.postValue(2)
            }

            2 -> {
                // Only reposts 2 when the current value differs, so observers are not triggered on
                // every tick.
                val value = this@PlayerViewModel.trainingStateLive.value
                if (value == null || value != 2) {
                    this@PlayerViewModel.trainingStateLive.postValue(2)
                }
            }
        }
    }

    fun checkCourseComment() {
        // Runs only when courseCommentType is 1. It skips auth types 0, 7, 111 and 112, plan
        // courses, exams, playType 7, and any playId already recorded in courseCommentState.
        val courseCommentType = RemoteConfig.commonConfig.courseCommentType
        if (courseCommentType == null || courseCommentType != 1) {
            return
        }
        if (section.authType != 0 && section.authType != 7 && section.authType != 111 && section.authType != 112 &&
            !section.isPlanCourse() && !section.isExam() && section.playType != 7 &&
            courseCommentState.first != section.playId
        ) {
            viewModelScope.launch(Dispatchers.IO) {
                val showEvaluationTimes = request {
                    ApiClient.getApiService(ApiService::class.java).getCourseCommentTimes()
                }
                LogUtils.debug("Evaluation  showEvaluationTimes  " + showEvaluationTimes.data?.times)
                // Lessons with playType 1 are sent with level -1.
                val level = if (section.playType == 1) -1 else section.level
                if (!showEvaluationTimes.isSuccess) {
                    return@launch
                }
                // A missing times value counts as 5, so the check stops whenever the count is
                // absent or 5 or more; for example, times 3 continues.
                if ((showEvaluationTimes.data?.times ?: 5) >= 5) {
                    return@launch
                }
                val needEvaluationResult = request {
                    ApiClient.getApiService(ApiService::class.java).needEvaluation(section.playId, level)
                }
                // The playId is stored whether or not the call succeeded, so the same lesson is
                // not checked twice; only the flag differs.
                courseCommentState = if (needEvaluationResult.isSuccess) {
                    Pair(section.playId, true)
                } else {
                    Pair(section.playId, false)
                }
            }
        }
    }

    fun checkCourseComment2() {
        // Cleared first so that a point from an earlier section cannot fire. This variant acts
        // only when courseCommentType is not 1, the opposite of checkCourseComment.
        commentTimePoint = null
        val courseCommentType = RemoteConfig.commonConfig.courseCommentType
        if (courseCommentType == null || courseCommentType != 1) {
            val playTime = section.playTime ?: 0
            // Videos shorter than 60000 ms get no evaluation point.
            if (playTime < 60000) {
                LogUtils.log("evalutation -- ", "视频太短 ： $playTime")
                return
            }
            if (section.authType != 0 && section.authType != 7 && section.isLessonOrSegment()) {
                var hasPointTest = false
                section.video?.pointTest?.forEach { interaction ->
                    if (interaction.interactionType == 1001 && interaction.showTime >= playTime - 31000) {
                        LogUtils.log("evalutation -- ", "要点小测： " + interaction.showTime)
                        hasPointTest = true
                    }
                }
                if (hasPointTest) {
                    return
                }
                viewModelScope.launch(Dispatchers.IO) {
                    val dataWrapper = request {
                        ApiClient.getApiService(ApiService::class.java).needEvaluation(section.playId, section.level)
                    }
                    LogUtils.log("evalutation -- ", "dataWrapper  " + dataWrapper.error)
                    // The point is 30 s before the end on success, for example 300000 becomes
                    // 270000, and null on failure.
                    commentTimePoint = if (dataWrapper.isSuccess) playTime - 30000 else null
                }
                return
            }
            LogUtils.log("evalutation -- ", "课程不需要评价 authType" + section.authType + " ")
        }
    }

    fun requestTeacherInfo(teacherId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val teacherInfo = request {
                ApiClient.getApiService(ApiService::class.java).getTeacherInfo(teacherId)
            }
            // The key is set only on failure, so an observer can tell which teacherId failed.
            if (!teacherInfo.isSuccess) {
                teacherInfo.setKey(teacherId)
            }
            this@PlayerViewModel.teacherLive.postValue(teacherInfo)
        }
    }

    fun geSectionNoteNum() {
        // Reset to -1 so that readers see "not loaded" until the new count arrives.
        sectionNoteNum = -1
        val sectionId = section.sectionId
        currentSectionId = sectionId
        viewModelScope.launch(Dispatchers.IO) {
            request {
                val noteNum = ApiClient.getApiService(ApiService::class.java)
                    .getNoteCount(sectionId).noteNum
                // Drops the reply if another geSectionNoteNum call has since moved
                // currentSectionId to a different section.
                if (currentSectionId == sectionId) {
                    sectionNoteNum = noteNum
                }
            }
        }
    }

    fun getCoupon(couponId: Int) {
        LogUtils.info("getCoupon  request")
        viewModelScope.launch(Dispatchers.IO) {
            val dataWrapper = request {
                ApiClient.getApiService(ApiService::class.java).getCoupon(couponId)
            }
            if (dataWrapper.isSuccess) {
                LogUtils.info("getCoupon  success")
                // Clears the cached coupon so that getCouponInfo reloads from the login user. A
                // failed claim posts nothing to couponResult and only sets couponFailed.
                setCouponInfo(null)
                couponResult.postValue(dataWrapper)
            } else {
                LogUtils.info("getCoupon  fail")
                couponFailed = true
            }
        }
    }

    /**
     * The result goes to the same messagesLive stream as the reply polls.
     */
    fun getSectionClassicQuestion(type: Int, sectionId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            request {
                messagesLive.postValue(
                    ApiClient.getApiService(ApiService::class.java).getSectionClassicQuestion(type, sectionId)
                )
            }
        }
    }

    fun addMessage(
        type: Int,
        questionContent: String,
        questionUrl: String,
        questionId: Int,
        expertName: String = "",
        answerContent: String = ""
    ) {
        // Any failure, including from requestAddMessage, is caught by request and not posted.
        viewModelScope.launch(Dispatchers.IO) {
            request {
                requestAddMessage(type, questionContent, questionUrl, questionId, expertName, answerContent)
            }
        }
    }

    private suspend fun requestAddMessage(
        type: Int,
        questionContent: String,
        questionUrl: String,
        questionId: Int,
        expertName: String,
        answerContent: String
    ) {
        // Type 1 uses one fixed title; any other type uses a title with expertName inserted.
        val title = if (type == 1) {
            "答疑老师会第一时间解决你的问题，你先继续学习吧"
        } else {
            "答疑老师" + expertName + "推荐你一条经典答疑"
        }
        val message = ApiClient.getApiService(ApiService::class.java).addInteractiveMessage(
            section.trainingId, type, title, questionContent, answerContent, questionUrl, questionId
        )
        // The single returned message is wrapped in a list so that the messages observer handles
        // it like a poll result.
        messagesLive.postValue(listOf(message))
    }

    /**
     * Loads and converts each lesson in turn and then links the whole list. startSectionId is
     * rewritten for each lesson, so the last lesson decides it. Any exception aborts initPlayInfo.
     */
    private suspend fun getSectionList(playLessonList: ArrayList<PlayLesson>): ArrayList<Section> {
        val sections = ArrayList<Section>()
        for (playLesson in playLessonList) {
            // Level -1 is sent as null; the sales guid is sent only for playType 6, otherwise "".
            val level = if (playLesson.level == -1) null else playLesson.level
            val salesCourseGuid = if (playLesson.playType == 6) playLesson.salesCourseGuid else ""
            val isPlayback = if (playLesson.isPlayBack()) 1 else 0
            val playType = playLesson.playType
            val loadedData: List<SectionData>? = ApiClient.getApiService(ApiService::class.java)
                .getSectionData(playLesson.playId, playType, level, isPlayback, salesCourseGuid)
            // An empty response or an empty first record aborts the load with this ApiException.
            if (loadedData.isNullOrEmpty() || loadedData[0].sectionList.isNullOrEmpty()) {
                throw ApiException(0, "该资源无视频")
            }
            val sectionData = if (playLesson.isPlanCourse()) this.filterSectionData(loadedData) else loadedData
            if (playLesson.isPlanCourse()) {
                // Plan courses take textbookId from the first record after sorting and build
                // combineLessonId from four parts. For example, playType 1, textbook 12, level 3
                // and playId p give "1-12-3-p".
                playLesson.textbookId = sectionData[0].textbookId
                playLesson.combineLessonId =
                    "${playLesson.playType}-${playLesson.textbookId}-${playLesson.level}-${playLesson.playId}"
            }
            // Without a preset section list, the start is the explicit startSectionId, else for
            // playExamPoint the first hotspot section across all records, else the first record's
            // lastLearn.
            if (playLesson.sectionList.isNullOrEmpty()) {
                val startId = playLesson.startSectionId
                if (startId != null) {
                    this.startSectionId = startId
                } else if (playLesson.playExamPoint) {
                    val sectionInfo = sectionData.flatMap { it.sectionList ?: emptyList() }
                        .firstOrNull { it.showHotspot }
                    this.startSectionId = sectionInfo?.sectionId ?: sectionData[0].lastLearn
                } else {
                    this.startSectionId = sectionData[0].lastLearn
                }
            } else {
                this.startSectionId = playLesson.startSectionId
                //筛选数据
                val filterList: MutableList<SectionInfo> = ArrayList()
                // With a preset list, item 0 renames the first record's level and items with id
                // "-100" are kept as given. Every other item is replaced by the matching child of
                // the first record with indent + 1; items with no match are dropped. Only the
                // first record's list is replaced.
                playLesson.sectionList?.forEachIndexed { index, sectionInfo ->
                    if (index == 0) {
                        //top level
                        sectionData[0].levelName = sectionInfo.sectionName
                    } else if (sectionInfo.sectionId == "-100") {
                        filterList.add(sectionInfo)
                    } else {
                        //其他项
                        sectionData[0].sectionList?.firstOrNull { it.sectionId == sectionInfo.sectionId }
                            ?.let { child ->
                                child.indent = child.indent?.plus(1)
                                filterList.add(child)
                            }
                    }
                }
                sectionData[0].sectionList = filterList
            }
            val deviceId = AppConfig.getDeviceId(MainApplication.getInstance())
            // Play keys are fetched with this device's id; convertSections matches them to
            // sections by guid.
            val sectionKeys = ApiClient.getApiService(ApiService::class.java).getSectionInfo(
                playLesson.playId,
                playLesson.authType,
                playLesson.authCourseId,
                appInfo = deviceId,
                level = level,
                realCourseGuid = salesCourseGuid
            )
            sections.addAll(this.convertSections(playLesson, sectionData, sectionKeys))
        }
        // Indexes are computed over all lessons together, so neighbours can cross lesson
        // boundaries.
        return this.computeSectionIndexes(sections)
    }

    /**
     * Fills neighbour indexes that are still -1 and shifts group indexes. Expects a non-empty
     * list, since first() throws otherwise. It also recomputes totalPlayTime from zero.
     */
    private fun computeSectionIndexes(sections: ArrayList<Section>): ArrayList<Section> {
        val total = sections.size
        var currentLevel = sections.first().level
        totalPlayTime = 0
        var emptyVideo = true
        var levelFirstSectionIndex = 0
        for (index in sections.indices) {
            val section = sections[index]
            totalPlayTime += section.playTime ?: 0
            if (section.sectionType != 0) {
                emptyVideo = false
            }
            if (index != 0) {
                // Scans back to the nearest playable row and the nearest playable must-learn row,
                // and stops once both are found. For rows A (type 0), B (must), C (not must), D: D
                // gets preSectionIndex 2 and mustLearnPreIndex 1.
                for (preIndex in (index - 1) downTo 0) {
                    val previousSection = sections[preIndex]
                    if (previousSection.sectionType != 0) {
                        if (section.preSectionIndex == -1) {
                            section.preSectionIndex = preIndex
                        }
                        if (section.mustLearnPreIndex == -1 && previousSection.mustLearn) {
                            section.mustLearnPreIndex = preIndex
                        }
                        if (section.preSectionIndex != -1 && section.mustLearnPreIndex != -1) {
                            break
                        }
                    }
                }
            }
            if (index != total - 1) {
                // Mirrors the backward scan toward the end of the list for nextSectionIndex and
                // mustLearnNextIndex.
                for (nextIndex in index + 1 until total) {
                    val nextSection = sections[nextIndex]
                    if (nextSection.sectionType != 0) {
                        if (section.nextSectionIndex == -1) {
                            section.nextSectionIndex = nextIndex
                        }
                        if (section.mustLearnNextIndex == -1 && nextSection.mustLearn) {
                            section.mustLearnNextIndex = nextIndex
                        }
                        if (section.nextSectionIndex != -1 && section.mustLearnNextIndex != -1) {
                            break
                        }
                    }
                }
            }
            // convertSections counts groupFirstSectionIndex from 0 within each call. For auth
            // 111/112 the offset jumps to the index where the level changes and is added to that
            // value. For example, a level change at index 8 turns a stored 2 into 10.
            if ((section.authType == 111 || section.authType == 112) && currentLevel != section.level) {
                currentLevel = section.level
                levelFirstSectionIndex = index
            }
            section.groupFirstSectionIndex = section.groupFirstSectionIndex + levelFirstSectionIndex
        }
        // A list without any playable row aborts the load.
        if (emptyVideo) {
            throw ApiException(0, "该资源无可播放视频")
        }
        return sections
    }

    /**
     * Sorts by textbookId, then by the position of levelName in the fixed list. A name missing
     * from the list gets indexOf -1 and sorts before the listed names of the same textbook.
     */
    private fun filterSectionData(sectionsObject: List<SectionData>): List<SectionData> {
        val levelNames = arrayOf("同步基础", "同步提高", "满分冲刺", "新授课")
        return sectionsObject.sortedWith(
            compareBy<SectionData> { it.textbookId }.thenBy { levelNames.indexOf(it.levelName) }
        )
    }

    private fun convertSections(
        playLesson: PlayLesson,
        sectionsObject: List<SectionData>,
        sectionKeyList: MutableList<SectionKey>
    ): List<Section> {
        val sections = ArrayList<Section>()

        // For each record, sectionCounter is reset; plan courses and auth 111/112 get header rows
        // before the record's own sections.
        for (record in sectionsObject) {
            val courseId = if (playLesson.isFreeCourse()) playLesson.playId else record.playId
            val planCourse = playLesson.isPlanCourse()
            this.sectionCounter = 0
            if (planCourse || playLesson.authType == 111 || playLesson.authType == 112) {
                sections.addAll(this.buildSectionList(record, playLesson))
            }

            record.sectionList?.forEach { info ->
                val sectionKey = sectionKeyList.firstOrNull { it.guid == info.sectionId }
                if (sectionKey != null) {
                    sectionKeyList.remove(sectionKey)
                }
                info.video?.playKey = sectionKey?.key

                val sectionName = info.sectionName?.trim()
                // Plan-course children are indented past the header rows emitted for this record.
                val indent = if (planCourse) (info.indent ?: 0) + this.sectionCounter else info.indent
                val topicType = info.topicType ?: 0
                val mustLearn = !info.hide
                // Without a training these fall back to trainingId 0, bookOrder -1, planLevel "A"
                // and no must-learn catalog.
                val trainingId = playLesson.training?.trainingId ?: 0
                val bookOrder = playLesson.training?.bookOrder ?: -1
                val planLevel = playLesson.training?.planLevel ?: "A"
                val gradeCh = playLesson.training?.gradeCh
                val hasMustLearnCatalog = playLesson.training?.hasMustLearnCatalog ?: false
                val section = Section(
                    playLesson.combineLessonId,
                    courseId,
                    playLesson.playName,
                    playLesson.playType,
                    playLesson.salesCourseGuid,
                    playLesson.realCourseGuid,
                    playLesson.textbookId,
                    trainingId = trainingId,
                    textbookOrder = bookOrder,
                    level = playLesson.level,
                    authType = playLesson.authType,
                    subjectId = playLesson.subjectId,
                    sectionId = info.sectionId,
                    sectionName = sectionName,
                    indent = indent,
                    topicType = topicType,
                    playTime = info.playTime,
                    suggestTime = info.suggestTime,
                    examples = info.examples,
                    sames = info.sames,
                    video = info.video,
                    teacher = info.teacher,
                    planLevel = planLevel,
                    gradeName = gradeCh,
                    sectionGroup = info.sectionGroup,
                    mustLearn = mustLearn,
                    hasMustLearnCatalog = hasMustLearnCatalog,
                    showHotspot = info.showHotspot
                )
                // A section without a group gets the current list size as its group, for example
                // "5", which makes it a group of its own.
                if (section.sectionGroup.isNullOrEmpty()) {
                    section.sectionGroup = sections.size.toString()
                }

                // Live plan rows that are not must-learn lose their sectionId.
                if (section.isPlanCourse() && !section.isPlayBack() && !section.mustLearn) {
                    section.sectionId = ""
                }
                section.initSectionType()
                // The first must-learn playable section with examples turns on getPlayState.
                if (section.mustLearn && !section.examples.isNullOrEmpty() && section.sectionType != 0) {
                    this.isNoExample = false
                }
                sections.add(section)
            }
        }

        // The LinkedHashMap keeps groups in first-seen order. Each section gets the running count
        // of sections in earlier groups; groups of sizes 3 and 2 get first indexes 0 and 3.
        val groups = LinkedHashMap<String?, MutableList<Section>>()
        for (section in sections) {
            groups.getOrPut(section.sectionGroup) { ArrayList() }.add(section)
        }

        var groupFirstIndex = 0
        for (entry in groups.entries) {
            val groupSections = entry.value
            groupSections.last().isGroupLast = true
            val topicSection = groupSections.first()

            for (section in groupSections) {
                section.groupFirstSectionIndex = groupFirstIndex
                // A section that needs examples but has none loses 1 from topicType. One that
                // needs review while its group's first section has no examples loses 2.
                if (section.needExample() && section.examples.isNullOrEmpty()) {
                    LogUtils.log("topicTypeError1:" + section.sectionId)
                    section.topicType = section.topicType - 1
                }

                if (section.needReview() && topicSection.examples.isNullOrEmpty()) {
                    LogUtils.log("topicTypeError2:" + section.sectionId)
                    section.topicType = section.topicType - 2
                }
            }

            groupFirstIndex += groupSections.size
        }

        return sections
    }

    /**
     * Emits header rows: one per parent catalog, one for the record name and an optional level row
     * with itemType 1. Each row has blank ids, a fresh group and mustLearn false only when
     * allHidden. With 2 catalogs the indents are 0, 1, 2, 2 and sectionCounter ends at 3.
     */
    private fun buildSectionList(
        record: SectionData?,
        playLesson: PlayLesson
    ): List<Section> {
        // Stays true when every child is hidden, and also when the record has no children.
        var allHidden = true
        record?.sectionList?.forEach { info ->
            if (!info.hide) {
                allHidden = false
            }
        }

        val result = ArrayList<Section>()
        record?.parentCatalogs?.forEach { catalog ->
            val authType = playLesson.authType
            val playType = playLesson.playType
            val indent = sectionCounter
            val level = playLesson.level
            val name = catalog.name.trim()
            val sectionGroup = (System.currentTimeMillis() + idSeed++).toString()
            result.add(
                Section(
                    "",
                    "",
                    "",
                    playType,
                    "",
                    "",
                    level = level,
                    authType = authType,
                    sectionId = "",
                    sectionName = name,
                    indent = indent,
                    sectionGroup = sectionGroup,
                    mustLearn = !allHidden
                )
            )
            sectionCounter++
        }

        val authType = playLesson.authType
        val playType = playLesson.playType
        val indent = sectionCounter
        val level = playLesson.level
        val name = record?.name?.trim()
        val sectionGroup = (System.currentTimeMillis() + idSeed++).toString()
        result.add(
            Section(
                "",
                "",
                "",
                playType,
                "",
                "",
                level = level,
                authType = authType,
                sectionId = "",
                sectionName = name,
                indent = indent,
                sectionGroup = sectionGroup,
                mustLearn = !allHidden
            )
        )

        if (!record?.levelName.isNullOrEmpty()) {
            val levelAuthType = playLesson.authType
            val levelPlayType = playLesson.playType
            // The pre-increment value is used, so the level row shares the record-name row's
            // indent.
            val levelIndent = sectionCounter++
            val levelLevel = playLesson.level
            val levelName = record?.levelName?.trim() ?: ""
            val levelGroup = (System.currentTimeMillis() + idSeed++).toString()
            val levelSection = Section(
                "",
                "",
                "",
                levelPlayType,
                "",
                "",
                level = levelLevel,
                authType = levelAuthType,
                sectionId = "",
                sectionName = levelName,
                indent = levelIndent,
                sectionGroup = levelGroup,
                mustLearn = !allHidden
            )
            levelSection.itemType = 1
            result.add(levelSection)
        }

        // Leading catalog rows equal to those of the previous lesson are not repeated
        val filtered = ArrayList<Section>()
        // Leading rows whose names match the previous list at the same position are dropped until
        // the first difference; from there on every row is kept, and so is any row beyond the
        // previous list's length. For a previous list [Math, Unit1, Basic] and a new list [Math,
        // Unit2, Basic], the result is [Unit2, Basic].
        var compareWithLast = true
        result.forEachIndexed { index, section ->
            if (index > -1 && index < lastSectionList.size) {
                if (!compareWithLast) {
                    filtered.add(section)
                } else if (lastSectionList[index].sectionName != section.sectionName) {
                    filtered.add(section)
                    compareWithLast = false
                }
            } else {
                filtered.add(section)
            }
        }

        // The unfiltered rows are stored, so the next comparison runs against the full header set.
        this.lastSectionList.clear()
        this.lastSectionList.addAll(result)
        return filtered
    }

    /**
     * Asks the server to create the class test. On success with a non-empty paperId, it broadcasts
     * a plan refresh, stores the paper on the training, marks it incomplete and posts training
     * state 2. The callback receives the result in every case.
     */
    private fun createClassTest(
        playLesson: PlayLesson,
        callback: ((Resource<PaperTest>) -> Unit)? = null
    ): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            val dataWrapper = request {
                ApiClient.getApiService(ApiService::class.java)
                    .createPaper(UserUtils.instance.requireUser().userID, playLesson.training?.trainingId ?: 0)
            }
            if (dataWrapper.isSuccess) {
                if (dataWrapper.data?.paper?.paperId?.isNotEmpty() == true) {
                    LiveEventBus.get<Boolean>("refresh_course_plan_info").post(true)
                    playLesson.training?.paperId = dataWrapper.data?.paper?.paperId
                    playLesson.training?.paperComplete = false
                    this@PlayerViewModel.trainingState.postValue(2)
                }
            }
            callback?.invoke(dataWrapper)
        }
    }

    private suspend fun getVideoHost() {
        // Hosts already stored are reused. A failed fetch throws, which aborts initPlayInfo.
        if (VideoHostUtils.instance.getVideoHosts() != null) {
            return
        }
        val dataWrapper = request {
            ApiClient.getApiService(ApiService::class.java).getBaseUrls()
        }
        if (!dataWrapper.isSuccess) {
            throw dataWrapper.error ?: ApiException(0, "视频地址错误")
        }
        VideoHostUtils.instance.setVideoHosts(dataWrapper.data)
    }

    /**
     * Skipped in debug builds. A failed check or an optional update lets loading continue. A
     * forced update posts its info after 1 s and then throws 1008, which stops the rest of
     * initPlayInfo.
     */
    private suspend fun checkVersion() {
        if (AppConfig.isDebug()) {
            return
        }
        val dataWrapper = request {
            ApiClient.getApiService(ApiService::class.java).getLatestAppVersion(UserUtils.instance.getUserOrNull()?.userID, Utils.getPhonePackageName(), AppUtils.getVersionCode(MainApplication.getInstance()), AppUtils.getSdkVersion())
        }
        if (!dataWrapper.isSuccess) {
            return
        }
        if (dataWrapper.data?.forceUpdate != true) {
            return
        }
        val info = dataWrapper.data ?: return
        delay(1000L)
        this@PlayerViewModel.versionInfoLive.postValue(info)
        throw ApiException(1008, "请升级新版本")
    }

    /**
     * Sends "enter" or "leave" for the training room and returns the room time from the reply.
     */
    private suspend fun enterLeaveTraining(training: Training, enter: Boolean): RoomTime {
        return ApiClient.getApiService(ApiService::class.java)
            .updateRoomTime(if (enter) "enter" else "leave", training.trainingId, null)
            .roomTime
    }

    /**
     * Lessons without a training are skipped. Room data is loaded for any training, but only a
     * live plan course enters the room and records its total time.
     */
    private suspend fun getPlanCourseInfo(playLesson: PlayLesson) {
        val training = playLesson.training ?: return
        getTrainingRoomData(playLesson)
        if (playLesson.isPlanCourse() && !playLesson.isPlayBack()) {
            trainingTotalTime = enterLeaveTraining(training, true).totalTime
        }
    }

    /**
     * Copies the room data into the lesson: the sales guid from saleId ("" when absent), subjectId
     * from subjectName, and the paper fields that getPlayState and createClassTest depend on.
     */
    private suspend fun getTrainingRoomData(playLesson: PlayLesson) {
        val userId = UserUtils.getInstance().getLoginUser().userID
        val data = ApiClient.getApiService(ApiService::class.java)
            .getRoomData(userId, playLesson.training?.trainingId ?: 0)
        playLesson.salesCourseGuid = data.training?.saleId?.toString() ?: ""
        playLesson.subjectId = getSubjectTypeByName(data.training?.subjectName ?: "").subjectId
        playLesson.training?.let { training ->
            training.gradeCh = data.training?.gradeCh
            training.subjectName = data.training?.subjectName
            training.paperComplete = data.paperComplete
            training.paperId = data.paperId
            training.paperUrl = data.baseURL
        }
    }

    private fun updateFromLabel(lesson: PlayLesson, lessonRand: Long) {
        // Needs both labelId and fromPage, and reports only once per view model.
        val labelId = lesson.labelId ?: return
        val fromPage = lesson.fromPage ?: return
        if (this.labelUpdated) {
            return
        }
        this.labelUpdated = true
        viewModelScope.launch(Dispatchers.IO) {
            request {
                ApiClient.getApiService(ApiService::class.java).updateFromLabel(labelId, fromPage, lessonRand)
            }
        }
    }

    private fun updateLastChoiceCourse(playLesson: PlayLesson) {
        // Records the last chosen course only for ordinary authorised courses: not auth 0, 7, 111
        // or 112, not a plan course, with a non-zero authCourseId and a course code. Success
        // broadcasts the course id.
        if (playLesson.authType != 0 && playLesson.authType != 7 && playLesson.authType != 111 && playLesson.authType != 112 && !playLesson.isPlanCourse() && playLesson.authCourseId != 0 && playLesson.courseCode.isNotEmpty()) {
            viewModelScope.launch(Dispatchers.IO) {
                val res = request {
                    ApiClient.getApiService(ApiService::class.java)
                        .updateLastChoiceCourse(playLesson.authCourseId)
                }
                if (res.isSuccess) {
                    LiveEventBus.get<Int>("refresh_recent_lesson").post(playLesson.authCourseId)
                }
            }
        }
    }

    private suspend fun checkCanAskQuestion() {
        request {
            // return@request only leaves this block. Each request catches its own failure, so the
            // question-count call still runs when the status call fails.
            if (playLessons[0].authCourseId == 0) {
                return@request
            }
            val order = ApiClient.getApiService(ApiService::class.java)
                .getCourseStatus(playLessons[0].authCourseId)
            setCourseOrderType(order)
        }
        // Accounts with ischargeaccount 1 skip the question-count call.
        if (UserUtils.getInstance().getUserOrNull()?.ischargeaccount == 1) {
            return
        }
        request {
            ApiClient.getApiService(ApiService::class.java).getAskQuestionCount()
        }
    }

    fun getNextSection(isPlayBack: Boolean): Section? {
        if (!this.hasSection()) {
            return null
        }
        // Live plan courses, and playback sections when the caller passes false, follow the
        // must-learn chain; everything else follows the plain next index. A next row with
        // sectionType 3 ends the chain with null.
        val nextIndex = if (this@PlayerViewModel.section.isPlanCourse() && !this@PlayerViewModel.section.isPlayBack()) {
            this@PlayerViewModel.section.mustLearnNextIndex
        } else if (this@PlayerViewModel.section.isPlayBack() && !isPlayBack) {
            this@PlayerViewModel.section.mustLearnNextIndex
        } else {
            this@PlayerViewModel.section.nextSectionIndex
        }

        if (nextIndex == -1) {
            return null
        }
        val nextSection = sectionListData.value?.data?.get(nextIndex)
        return if (nextSection?.sectionType == 3) null else nextSection
    }

    fun nextLesson(): PlayLesson? {
        val lessons = this.nextLessons
        // The index is pre-incremented on every call, so after the last lesson it keeps growing
        // and every later call returns null.
        if (lessons != null && ++lessonIndex < lessons.size) {
            return lessons[this.lessonIndex]
        }
        return null
    }

    fun buildNote(): Note {
        val lesson = this@PlayerViewModel.playLessons[0]
        // For playType 2 the playId and playName go into the appointment and point slots instead
        // of the custom-play slots. playType 1 marks the note as a plan course.
        val isRongLian = lesson.playType == 2
        val subject = getSubjectTypeById(lesson.subjectId).subjectName
        val subjectId = lesson.subjectId
        val planCourse = lesson.playType == 1
        val course = lesson.authCourseId
        val grade = this@PlayerViewModel.section.level
        val gradeCh = lesson.levelName ?: ""
        val textbookId = this@PlayerViewModel.section.textbookId
        val refId = this@PlayerViewModel.section.realCourseGuid
        val playCustomId = if (isRongLian) null else lesson.playId
        val playCustomName = if (isRongLian) null else lesson.playName
        val appointment = if (isRongLian) lesson.playId else null
        val pointName = if (isRongLian) lesson.playName else null
        val sectionId = this@PlayerViewModel.section.sectionId
        val sectionName = this@PlayerViewModel.section.sectionName ?: ""
        val clientType = this@PlayerViewModel.section.salesCourseGuid
        val authType = this@PlayerViewModel.section.authType
        return Note(
            0,
            null,
            null,
            null,
            subjectId,
            subject,
            if (planCourse) 1 else 0,
            null,
            null,
            null,
            course,
            grade,
            gradeCh,
            textbookId,
            refId,
            playCustomId,
            playCustomName,
            appointment,
            pointName,
            sectionId,
            sectionName,
            clientType,
            authType,
            null,
            null,
            null,
            null
        )
    }

    fun planCompleteSection5s() {
        if (this.playLessons[0].isPlanCourse() && !this.playLessons[0].isPlayBack()) {
            // Cancelling the pending task means only a section that stays current for 5 s is
            // reported. section is read when the task runs, not when it is scheduled.
            this.planCompleteTask?.cancel()
            val task: TimerTask = object : TimerTask() {
                override fun run() {
                    viewModelScope.launch {
                        request {
                            ApiClient.getApiService(ApiService::class.java)
                                .completeSection(section.sectionId.toInt(), section.trainingId)
                        }
                    }
                }
            }
            this.timer.schedule(task, 5000L)
            this.planCompleteTask = task
        }
    }

    private fun leaveRoom() {
        if (this::playLessons.isInitialized && this.playLessons[0].isPlanCourse() && !this.playLessons[0].isPlayBack()) {
            // GlobalScope is used so that the leave call is not cancelled together with
            // viewModelScope; requestQuietly only logs a failure.
            GlobalScope.launch {
                requestQuietly {
                    playLessons[0].training?.let { enterLeaveTraining(it, false) }
                }
            }
        }
    }

    /**
     * Must be the last call: a cancelled Timer rejects further schedule calls, so
     * planCompleteSection5s cannot be used afterwards.
     */
    fun release() {
        this.heartbeatTimer?.cancel()
        this.planCompleteTask?.cancel()
        this.timer.cancel()
        this.timer.purge()
        this.leaveRoom()
    }

    /** Runs one request step; failures come back in the result instead of being thrown. */
    internal suspend fun <T : Any> request(block: suspend () -> T): Resource<T> = requestResult(block)

    /** Runs a request whose outcome nobody reads; a failure is only logged. */
    private suspend fun requestQuietly(block: suspend () -> Unit) {
        requestValue(block)
    }

    companion object
}
