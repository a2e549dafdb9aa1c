/*
 * Records how long a learner spends on each activity of a lesson section and reports it in two
 * forms: step events (listen_begin, heart_start, heart_end, listen_exit) sent through
 * ListenUploadUtils, and a summary ListenTime record saved through ListenTimeManager and
 * optionally uploaded. startListen resets all sixteen counters, sends the begin event and opens a
 * fresh record. startStep or beginSimpleStep then opens one step at a time, and endStep closes it,
 * putting the matching counter's time into the end event. Every event is built by buildStep from
 * the current section, or from a per-step section when one was passed, plus the user from
 * UserUtils. finishListen, finishListening and saveListenTime roll the counter totals up into the
 * record.
 */
package app.listen

import app.listen.TimeStatsUtils
import app.util.Logger
import app.util2.TimeUtil
import com.dalbevel.manager.ListenTimeManager
import com.dalbevel.model.video.Example
import com.dalbevel.model.video.ListenStep
import com.dalbevel.model.video.ListenTime
import com.dalbevel.model.video.Section
import com.dalbevel.ui.play.statistics.ListenStepType
import com.dalbevel.ui.play.statistics.ListenUploadUtils
import com.dalbevel.utils.UserUtils

class ListenTimeTracker {

    // 当前正在追踪时长的步骤
    private var currentStep: ListenStep? = null
    // 本次听课会话日志
    private var listenTime: ListenTime? = null
    // 听课主批次
    private var lessonRand: Long = 0L
    // 课节基础信息
    lateinit var section: Section
    // 标记是否已发送 begin 事件（用于 finishListening 中决定是否补发 exit）
    private var listening = false
    private var offsetTime = 0
    /**
     * Pause-inclusive counter total taken in startListen right after the counters are reset;
     * getElapsedTime adds it to the current pause-exclusive total.
     */
    private var baseTime = 0
    // 当前步骤使用的课节信息（结束步骤时清空）
    private var pendingSection: Section? = null

    /**
     * Invoked at the end of each endStep call that actually closes a step, after its heart_end
     * event has been uploaded; passing null to setEndCallback removes it.
     */
    private var endCallback: (() -> Unit)? = null

    /** 以下计时器按不同统计类别累计学习时长，单位：毫秒。 */
    private var learnCounter = TimeStatsUtils("学习时长统计")
    /**
     * The second constructor argument matches the cap named in each label, in milliseconds:
     * 300_000 is 5 minutes and 1_800_000 is 30 minutes; learnCounter is built without one.
     */
    private var pauseCounter = TimeStatsUtils("用户主动暂停最多5分钟",300_000)
    private val pointTestCounter = TimeStatsUtils("要点小测时长统计最多5分钟",300_000)
    private val interactCounter = TimeStatsUtils("互动设问时长统计最多5分钟",300_000)

    private val aiAskCounter = TimeStatsUtils("AI答疑时长统计最多30分钟",1_800_000)
    private val inspireCounter = TimeStatsUtils("启发思考时长统计最多5分钟",300_000)
    private val askCounter = TimeStatsUtils("提问时长统计最多6分钟",360_000)
    private val askViewCounter = TimeStatsUtils("提问详情浏览时长统计最多10分钟",600_000)
    private val exampleCounter = TimeStatsUtils("做例题同类题时长统计最多20分钟",1_200_000)
    private val solidifyCounter = TimeStatsUtils("知识小题时长统计最多10分钟",600_000)
    private val rethinkCounter = TimeStatsUtils("做题总结反思时长统计最多3分钟",180_000)
    private val selfJudgeCounter = TimeStatsUtils("做题自判时长统计最多3分钟",180_000)
    private val noteCounter = TimeStatsUtils("添加截图笔记时长统计最多6分钟",360_000)
    private val noteViewCounter = TimeStatsUtils("截图笔记浏览时长统计最多10分钟",600_000)
    private val voiceCounter = TimeStatsUtils("语音互动时长统计最多2分钟",120_000)
    private val gameCounter = TimeStatsUtils("小游戏时长统计最多5分钟",300_000)
    private  val logTag = "listenHelper"

    // 开始一个新步骤：先结束上一步骤，再上报 heart_start
    private fun beginStep(
        listenSectionType: ListenStepType,
        example: Example? = null,
        sections: Section? = null
    ): ListenStep {
        // Starting a step while one is open is tolerated: the error is only logged, and endStep
        // below still closes the old step with a full heart_end.
        if (currentStep != null) {
            // 没有主动结束上个完结事件
            Logger.e(logTag,"stepStart-> 忘记上报end事件")
        }
        // endStep must run before pendingSection is replaced, because it builds the old step's
        // heart_end from the old pendingSection and then clears it.
        endStep()
        // Kept until the step ends so that heart_start and heart_end are both built from this
        // section; null makes buildStep fall back to section.
        this.pendingSection = sections
        val step = buildStep(
            "heart_start",
            example,
            listenSectionType
        )
        // No counter is started here; endStep later picks the counter to end from this step's
        // stepCode.
        currentStep = step
        Logger.e(logTag,"stepStart->${step.stepName}")
        ListenUploadUtils.uploadListenStep(step)
        return step
    }

    // 构建 ListenStep 对象：填充用户/课程/步骤相关字段
    private fun buildStep(
        sType: String,
        example: Example? = null,
        listenSectionType: ListenStepType? = null
    ): ListenStep {
        // Throws UninitializedPropertyAccessException if neither a step section nor section has
        // been set, so startListen or changeSection must run first.
        val currentData = pendingSection ?: section
        return ListenStep().apply {
            this.sType = sType
            val time = TimeUtil.getServerTimeMillis()
            // The batch id is L<lessonRand>S<cellRand>D<server ms> and always uses section's
            // cellRand; e.g. lessonRand 12, cellRand 34 and time 5000 give "L12S34D5000".
            this.listenRand = "L" + this@ListenTimeTracker.lessonRand +
                    "S" + section.cellRand +
                    "D" + time
            this.userName = UserUtils.instanceHolder.user.username
            this.userId = UserUtils.instanceHolder.user.userID

            this.businessType = currentData.businessType()
            this.isBack = if (currentData.isPlayBack()) 1 else 0
            // Whole seconds by integer division: 5999 ms becomes 5.
            this.time = time / 1000
            this.courseType = currentData.courseType()
            this.subjectId = currentData.subjectId
            this.authType = currentData.authType
            this.sGuid = currentData.sGuid()
            this.cGuid = currentData.cGuid()
            this.lGuid = currentData.lGuid()

            this.cellId = currentData.sectionId
            this.trainingId = currentData.trainingId
            this.fixTimeTraining = currentData.fixTimeTraining?.toInt() ?: 0
            this.textbookOrder = currentData.textbookOrder

            val source = currentData.microLesson
            if (source != null) {
                this.microLessonId = source.id
                this.microLessonType = source.contentType
                this.microLessonSource = source.source
            }
            // currentCellId always names section, while cellId above names the step's own section
            // when one was passed, so both appear on the event.
            this.currentCellId = section.sectionId
            // A step section whose cellRand is 0 borrows section's cellRand, so originalListenRand
            // then equals listenRand; otherwise it carries the step section's batch.
            val originalCellRand = if (currentData.cellRand == 0L) {
                section.cellRand
            } else {
                currentData.cellRand
            }

            this.originalListenRand = "L" + this@ListenTimeTracker.lessonRand +
                    "S" + originalCellRand +
                    "D" + time
            // 有例题时使用例题的子节点信息
            example?.let { example ->
                this.cellChildId = example.cellChildId ?: ""
                // Missing example type fields default to 1, and missing ids or refs default to an
                // empty string.
                this.cellChildType = example.cellChildType?.toInt() ?: 1
                this.cellChildRef = example.cellChildRef ?: ""
                this.cellChildRefType = example.cellChildRefType?.toInt() ?: 1
            }
            // 无例题时使用视频的子节点信息
            if (example == null) {
                // Without an example, the child fields come from the section's video; with
                // neither, they keep ListenStep's own defaults.
                currentData.video?.let { vid ->
                    this.cellChildId = vid.cellChildId
                    this.cellChildType = vid.cellChildType
                    this.cellChildRef = vid.cellChildRef
                    this.cellChildRefType = vid.cellChildRefType
                }
            }
            this.level = currentData.level
            // Play types 7 and 11 always report level 1, whatever the section's level.
            if (currentData.playType == 7 || currentData.playType==11) {
                this.level = 1
            }
            // Null for begin, exit and heart_end events; heart_end copies step and stepName from
            // the open step instead.
            listenSectionType?.let {
                this.step = it.stepCode
                this.stepName = it.label
            }
        }
    }

    // 上报 begin：记录开始听课事件
    private fun listenBegin( section: Section): ListenStep {
        // Assigned before buildStep because buildStep reads section for the batch ids and, when no
        // step section is pending, for every course field.
        this.section = section
        val listenStep = buildStep("listen_begin")
        // Begin and exit events use the lesson-only batch, e.g. "L12", replacing the
        // section-and-time form that buildStep set.
        listenStep.listenRand = "L" + this@ListenTimeTracker.lessonRand
        ListenUploadUtils.uploadListenStep(listenStep)
        Logger.e(logTag,"listenBegin")
        // Read by finishListening, so an exit event is sent there only while a begin is
        // outstanding.
        listening = true
        return listenStep
    }

    // 上报 exit：记录结束听课事件
    private fun listenExit(): ListenStep {
        Logger.e(logTag,"listenExit")
        // Needs section to be initialized; stopListen checks this, and finishListening relies on
        // listening having been set only by listenBegin, which assigns section.
        val listenStep = buildStep("listen_exit")
        listenStep.listenRand = "L" + this@ListenTimeTracker.lessonRand
        ListenUploadUtils.uploadListenStep(listenStep)
        listening = false
        return listenStep
    }

    // 暂停某些计时器（仅对 PLAY_PAUSE 步骤做特殊处理）
    fun pauseTiming() {
        val q = currentStep
        if (q != null) {
            // Any other step type is left alone, so its counter is not paused by this call.
            if (q.step == ListenStepType.PLAY_PAUSE.stepCode) {
                pauseCounter.pause()
            }
        }
    }

    // 恢复暂停的计时器
    fun resumeTiming() {
        val q = currentStep
        if (q != null) {
            if (q.step == ListenStepType.PLAY_PAUSE.stepCode) {
                pauseCounter.resume()
            }
        }
    }

    // 汇总计时并保存到本地，必要时上传
    fun saveListenTime(isShow: Boolean=true,isExit: Boolean = false, sectionId: String?=null) {
        // No record exists before startListen or after an exit upload has cleared it, and then
        // nothing is saved.
        listenTime?.apply {
            topicTime =exampleCounter.getTotalTime()
            reviewTime = rethinkCounter.getTotalTime() + selfJudgeCounter.getTotalTime()
            triggerTime = TimeUtil.formatMillis(TimeUtil.getServerTimeMillis(), "yyyy-MM-dd HH:mm:ss")
            // Inside apply, listenTime names the record's own field; it sums 13 counters and
            // leaves out example, rethink and self-judge, which go into topicTime and reviewTime.
            listenTime = learnCounter.getTotalTime() + pauseCounter.getTotalTime() + pointTestCounter.getTotalTime() + interactCounter.getTotalTime() + inspireCounter.getTotalTime() + voiceCounter.getTotalTime() + gameCounter.getTotalTime() + askCounter.getTotalTime() + askViewCounter.getTotalTime() + noteCounter.getTotalTime() + noteViewCounter.getTotalTime() + aiAskCounter.getTotalTime() +solidifyCounter.getTotalTime()
            // totalTime therefore covers all 16 counters; e.g. listenTime 60000, topicTime 20000
            // and reviewTime 5000 give 85000.
            totalTime = listenTime + topicTime + reviewTime
            Logger.e(logTag,"saveListenTime $this")
            // Saved locally on every call that has a record; the flags below control only the
            // upload.
            ListenTimeManager.instance.saveRecord(this)
            // With isShow false the record is saved but not uploaded, its sectionId is not
            // overridden and it stays open.
            if (isShow) {
                sectionId?.let { this.sectionId = sectionId }
                ListenUploadUtils.uploadListenTime(this, isExit)
                    // The this@ label is required because a plain listenTime here is the record's
                    // field; clearing the tracker's record makes later saves do nothing until
                    // startListen.
                    if (isExit)  this@ListenTimeTracker.listenTime=null
            }
        }
    }

    fun finishListen(sectionId: String?) {
        // Closes the open step first so its heart_end is sent before the summary record.
        endStep()
        // A null sectionId uploads the record but keeps it open; a non-null one is written into
        // the record and then closes it.
        saveListenTime(true, sectionId != null, sectionId)
    }

    // 程序收口：先结束当前步骤，再发送 exit 事件
    fun finishListening() {
        endStep()
        // Prevents a second exit when no begin is outstanding; listening is cleared here and again
        // inside listenExit.
        if (listening) {
            listening = false
            listenExit()
        }
        // Always closes the record after uploading it, even when no exit event was sent.
        saveListenTime(true, isExit = true)
    }


    // 设置步骤结束回调
    fun setEndCallback(callback: (() -> Unit)?) {
        this.endCallback = callback
    }

    // 切换当前课节：更新记录的课节并刷新课节批次
    fun changeSection(section: Section) {
        // Neither ends the open step nor resets counters, so time keeps adding up into the same
        // record under the new sectionId.
        listenTime?.sectionId = section.sectionId
        section.lessonRand = lessonRand
        // A fresh cellRand changes the S part of listenRand for steps started after the switch, so
        // they are told apart from earlier ones.
        section.cellRand = TimeUtil.getServerTimeMillis()
        this.section = section
    }

    fun startListen(section: Section) {
        // The previous section's record is sent and closed first (as JDL's tracker does); the new
        // record counts from zero.
        listenTime?.let { finishListen(it.sectionId) }
        // All 16 counters are cleared only after the old record was rolled up above, so the new
        // record starts from zero.
        listOf(learnCounter, pauseCounter, pointTestCounter, interactCounter, aiAskCounter, inspireCounter, askCounter,
            askViewCounter, exampleCounter, solidifyCounter, rethinkCounter, selfJudgeCounter, noteCounter,
            noteViewCounter, voiceCounter, gameCounter).forEach { counter -> counter.reset() }
        // Must be set before listenBegin, since buildStep writes it into the begin event's batch
        // id.
        this.lessonRand = section.lessonRand
        listenBegin(section)
        this.offsetTime = getCounterTotal(false) - pauseCounter.getTime(false)
        this.baseTime = getCounterTotal(true)
        // The record gets identity fields only; saveListenTime fills in the times. Missing
        // micro-lesson fields become 0.
        listenTime = ListenTime().apply {
            this.userId = UserUtils.instanceHolder.user.userID
            this.lessonRand = section.lessonRand
            this.sectionId = section.sectionId
            this.microLessonSource =  section.microLesson?.source ?: 0
            this.microLessonId =  section.microLesson?.id ?: 0
        }
    }

    // 结束当前步骤：取出用时并上报 heart_end，清理状态
    fun endStep() {
        val q = currentStep
        if (q != null) {
            // Built while pendingSection still holds the step's section, so its course fields
            // match the heart_start; child and batch fields are then copied from the open step so
            // the start and end events pair up.
            val endStep = buildStep("heart_end", null).apply {
                this.cellChildId = q.cellChildId
                this.cellChildType = q.cellChildType
                this.cellChildRef = q.cellChildRef
                this.cellChildRefType = q.cellChildRefType
                this.listenRand = q.listenRand
                this.originalListenRand = q.originalListenRand
                this.step = q.step
                this.stepName = q.stepName
            }
            // 先拿到用时
            var useTime = 0
            // Each step code ends one counter and reports what end(true) returns; codes not listed
            // report 0. EXAMPLE and SAME share exampleCounter, and PLAY_ASK and SAME_ASK share
            // askCounter.
            when (q.step) {
                ListenStepType.EXAMPLE.stepCode,ListenStepType.SAME.stepCode -> {
                    useTime = exampleCounter.end(true)
                }
                ListenStepType.SOLIDIFY_BASIC.stepCode -> {
                    useTime = solidifyCounter.end(true)
                }
                ListenStepType.PLAY.stepCode -> {
                    useTime = learnCounter.end(true)
                }
                ListenStepType.PLAY_PAUSE.stepCode -> {
                    useTime = pauseCounter.end(true)
                }
                ListenStepType.POINT_TEST.stepCode -> {
                    useTime = pointTestCounter.end(true)
                }
                ListenStepType.IMMEDIATE.stepCode -> {
                    useTime = interactCounter.end(true)
                }
                ListenStepType.INSPIRING.stepCode -> {
                    useTime = inspireCounter.end(true)
                }
                ListenStepType.VOICE_INTERACT.stepCode -> {
                    useTime = voiceCounter.end(true)
                }
                ListenStepType.WEB_GAME.stepCode -> {
                    useTime = gameCounter.end(true)
                }
                ListenStepType.PLAY_ASK.stepCode -> {
                    useTime = askCounter.end(true)
                }
                ListenStepType.PLAY_ASK_VIEW.stepCode -> {
                    useTime = askViewCounter.end(true)
                }
                ListenStepType.RETHINK.stepCode,ListenStepType.SAME_RETHINK.stepCode -> {
                    useTime = rethinkCounter.end(true)
                }
                ListenStepType.SAME_ASK.stepCode -> {
                    useTime = askCounter.end(true)
                }
                ListenStepType.EXAMPLE_SELF_JUDGMENT.stepCode,ListenStepType.SAME_SELF_JUDGMENT.stepCode -> {
                    useTime = selfJudgeCounter.end(true)
                }
                ListenStepType.PLAY_NOTE.stepCode -> {
                    useTime = noteCounter.end(true)
                }
                ListenStepType.PLAY_NOTE_VIEW.stepCode -> {
                    useTime = noteViewCounter.end(true)
                }
                ListenStepType.AI_ASK.stepCode -> {
                    useTime = aiAskCounter.end(true)
                }
            }
            endStep.useTime = useTime
            ListenUploadUtils.uploadListenStep(endStep)
            Logger.e(logTag, "stepEnd->${q.stepName}  useTime=$useTime")
            // The callback runs after the upload but before pendingSection is cleared.
            endCallback?.invoke()
            pendingSection = null
        }
        // Reached even when no step is open, so a second endStep call sends nothing.
        currentStep = null
    }

    // 开始步骤
    fun startStep(sectionType: ListenStepType, example: Example?, sections: Section?): ListenStep {
        return beginStep(sectionType, example, sections)
    }

    // 简化版本的开始步骤，无需传入 Example 和 Section
    fun beginSimpleStep(sectionType: ListenStepType): ListenStep {
        return beginStep(sectionType)
    }

    // 结束整堂课：课节已初始化时上报 exit
    fun stopListen() {
        // buildStep would throw on an uninitialized section, so without a started section no exit
        // is sent. Unlike finishListening, this does not check listening, end the open step or
        // save the record.
        if (!this::section.isInitialized) return
        listenExit()
    }

    /**
     * The counters are handed out so callers can start and stop them; inside this class they are
     * paused, resumed, ended, reset and read.
     */
    fun getAiAskCounter(): TimeStatsUtils {
        return aiAskCounter
    }

    /**
     * Adds the pause-inclusive total taken at startListen to the current pause-exclusive total of
     * all counters.
     */
    fun getElapsedTime(): Int {
        return baseTime + getCounterTotal(false)
    }

    fun getAskViewCounter(): TimeStatsUtils {
        return askViewCounter
    }

    fun getAskCounter(): TimeStatsUtils {
        return askCounter
    }

    fun getExampleCounter(): TimeStatsUtils {
        return exampleCounter
    }

    fun getInteractCounter(): TimeStatsUtils {
        return interactCounter
    }

    fun getInspireCounter(): TimeStatsUtils {
        return inspireCounter
    }

    fun getPointTestCounter(): TimeStatsUtils{
        return pointTestCounter;
    }

    fun getNoteViewCounter(): TimeStatsUtils {
        return noteViewCounter
    }

    fun getNoteCounter(): TimeStatsUtils {
        return noteCounter
    }

    fun getPauseCounter(): TimeStatsUtils {
        return pauseCounter
    }

    fun getLearnCounter(): TimeStatsUtils {
        return learnCounter
    }

    fun getRethinkCounter(): TimeStatsUtils {
        return rethinkCounter
    }

    fun getSelfJudgeCounter(): TimeStatsUtils {
        return selfJudgeCounter
    }

    fun getSolidifyCounter(): TimeStatsUtils {
        return solidifyCounter
    }

    /**
     * Sums getTime over all 16 counters, passing includePause straight to each; getElapsedTime
     * uses the default false.
     */
    fun getCounterTotal(includePause:Boolean = false): Int {
        return learnCounter.getTime( includePause)+pauseCounter.getTime(includePause)+pointTestCounter.getTime(includePause)+interactCounter.getTime(includePause)+inspireCounter.getTime(includePause)+voiceCounter.getTime(includePause)+gameCounter.getTime(includePause)+askCounter.getTime(includePause)+askViewCounter.getTime(includePause)+exampleCounter.getTime(includePause)+solidifyCounter.getTime(includePause)+
                rethinkCounter.getTime(includePause)+selfJudgeCounter.getTime(includePause)+noteCounter.getTime(includePause)+noteViewCounter.getTime(includePause)+aiAskCounter.getTime(includePause)
    }
    /**
     * The voice and game counters feed only the record's listenTime in saveListenTime and are
     * ended by VOICE_INTERACT and WEB_GAME steps.
     */
    fun getVoiceCounter(): TimeStatsUtils {
        return voiceCounter
    }

    fun getGameCounter(): TimeStatsUtils {
        return gameCounter
    }
}
