/*
 * Records offline listening activity for a lesson. Begin and exit events and paired step start/end
 * events are built from the current Section and written through ListenStepManager. One
 * ListenTimeOffline record per session carries the accumulated time through
 * ListenTimeOfflineManager. Calls go in this order: startSession, bindSection on each section
 * change, startStep/endStep around each activity, saveListenTime or reset to persist, then
 * finishListening to close. studyTimer feeds PLAY steps and pauseTimer feeds PLAY_PAUSE steps, and
 * both add to the saved listen time.
 */
package valtevo

import app.common.AppCache
import app.util.Logger
import app.util2.TimeUtil
import com.zenvaro.utils.CrashReportCenter
import com.dalbevel.manager.ListenStepManager
import com.dalbevel.manager.ListenTimeOfflineManager
import com.dalbevel.model.video.Example
import com.dalbevel.model.video.ListenStep
import com.dalbevel.model.video.ListenTimeOffline
import com.dalbevel.model.video.Section
import com.dalbevel.ui.play.statistics.ListenStepType
import com.dalbevel.utils.UserUtils
import app.listen.TimeStatsUtils

class ListenStatHelper {
    private val tag = "listenHelper"
    lateinit var section: Section
    private var listening = false
    /**
     * Taken from the section in startSession and copied onto sections in bindSection; it prefixes
     * every listenRand.
     */
    private var lessonRand: Long = 0

    //子项 开始结束
    private var currentStep: ListenStep? = null

    //听课时长
    val studyTimer = TimeStatsUtils("学习时长统计")
    /**
     * The second argument, 1000 * 60 * 5 (300000), is tied by the label to a five-minute cap on
     * user pauses.
     */
    val pauseTimer = TimeStatsUtils("用户主动暂停最多5分钟", 1000 * 60 * 5)
    private var offlineRecord: ListenTimeOffline? = null
    /**
     * Timer reading taken when the session started; getTotalListenTime adds later readings to it.
     */
    private var baseTime = 0//开始时间+本次时间  = 总时间

    private fun createStep(sType: String, example: Example?, stepType: ListenStepType?): ListenStep {
        // Server time in millis makes listenRand unique per event and, divided by 1000, gives time
        // in seconds. For example lessonRand 7, cellRand 100 and rand 5000 give "L7S100D5000" and
        // time 5.
        val rand = TimeUtil.getServerTimeMillis()
        return ListenStep().apply {
            this@apply.sType = sType
            listenRand = "L${lessonRand}S${section.cellRand}D${rand}"
            userName = UserUtils.instance.user.username
            userId = UserUtils.instance.user.userID
            businessType = section.businessType()
            isBack = if (section.isPlayBack()) 1 else 0
            time = rand / 1000
            courseType = section.courseType()
            subjectId = section.subjectId
            authType = section.authType
            sGuid = section.salesCourseGuid
            // playType 1 uses the real course guid; any other play type uses the textbook id as a
            // string.
            cGuid = if (section.playType == 1) section.realCourseGuid else section.textbookId.toString()
            lGuid = section.playId
            cellId = section.sectionId
            // Child fields come from the example, with "" and 1 for nulls; without an example they
            // come from section.video, and stay unset when that is null too.
            if (example != null) {
                this@apply.cellChildId = example.cellChildId ?: ""
                this@apply.cellChildType = example.cellChildType ?: 1
                this@apply.cellChildRef = example.cellChildRef ?: ""
                this@apply.cellChildRefType = example.cellChildRefType ?: 1
            }
            if (example == null) {
                val video = section.video
                if (video != null) {
                    this@apply.cellChildId = video.cellChildId
                    this@apply.cellChildType = video.cellChildType
                    this@apply.cellChildRef = video.cellChildRef
                    this@apply.cellChildRefType = video.cellChildRefType
                }
            }
            level = section.level
            if (stepType != null) {
                this@apply.step = stepType.stepCode
                this@apply.stepName = stepType.label
            }

            // Every event built here is flagged as offline study.
            isOfflineStudy = 1
        }
    }

    private fun logInsertFailure(sType: String) {
        CrashReportCenter.saveEvent(
            "ListenStep insert fail",
            sType,
            mapOf("lessonRand" to lessonRand)
        )
    }

    private fun startListening(section: Section): ListenStep {
        this.section = section
        val sendListenComming = createStep("listen_begin", null, null);
        // Begin and exit are lesson-level events, so listenRand is cut down to the lesson part
        // alone, e.g. "L7".
        sendListenComming.listenRand = "L${lessonRand}"
        // A failed insert does not stop the flow; it is only reported with the event type and
        // lessonRand.
        if (!ListenStepManager.instance.insert(sendListenComming)) {
            logInsertFailure("listen_begin")
        }
        Logger.e(tag, "listenBegin")
        listening = true;
        return sendListenComming
    }

    private fun exitListening(): ListenStep {
        Logger.e(tag, "listenExit")
        listening = false;
        val sendListenOut = createStep("listen_exit", null, null);
        sendListenOut.listenRand = "L${lessonRand}"
        if (!ListenStepManager.instance.insert(sendListenOut)) {
            logInsertFailure("listen_exit")
        }
        return sendListenOut
    }

    private fun beginStep(stepType: ListenStepType, example: Example?): ListenStep {
        if (currentStep != null) {
            Logger.e(tag, "stepStart-> 忘记上报end事件")
        }
        // Closes any open step first, so at most one step is open at a time.
        endStep()
        val sendStepBegin = this.createStep("heart_start", example, stepType);
        this.currentStep = sendStepBegin;
        Logger.e(tag, "stepStart->" + sendStepBegin.stepName)
        if (!ListenStepManager.instance.insert(sendStepBegin)) {
            logInsertFailure("heart_start")
        }
        return sendStepBegin
    }

    fun endStep() {
        // Returns without writing when no step is open, so a second call writes no further end
        // event.
        val currentStepCopy = currentStep ?: return
        val sendStepEnd = this.createStep("heart_end", null, null)
        // Copies identifiers from the open step so the start and end events share listenRand and
        // step and can be paired.
        sendStepEnd.apply {
            cellChildId = currentStepCopy.cellChildId
            cellChildType = currentStepCopy.cellChildType
            cellChildRef = currentStepCopy.cellChildRef
            cellChildRefType = currentStepCopy.cellChildRefType
            listenRand = currentStepCopy.listenRand
            step = currentStepCopy.step
            stepName = currentStepCopy.stepName
            useTime = 0
            // Only PLAY and PLAY_PAUSE steps carry a duration, read from the matching timer with
            // takeTime(true); every other step reports 0.
            when {
                step == ListenStepType.PLAY.stepCode -> {
                    useTime = studyTimer.takeTime(true)
                }
                step == ListenStepType.PLAY_PAUSE.stepCode -> {
                    useTime = pauseTimer.takeTime(true)
                }
            }
        }
        if (!ListenStepManager.instance.insert(sendStepEnd)) {
            logInsertFailure("heart_end")
        }
        Logger.e(tag, "stepEnd->${currentStepCopy.stepName}  useTime=${sendStepEnd.useTime}")
        this.currentStep = null;
    }

    //保存听课记录、上报耗时
    fun reset() {
        endStep()
        saveListenTime()
    }

    //结束听课
    fun stopListening() {
        // Writes only the exit event; it neither closes the open step nor saves the record, which
        // finishListening does as well.
        exitListening();
    }

    fun bindSection(section: Section) {
        // Keeps the session record pointing at the newest section; before startSession there is no
        // record and this line does nothing.
        offlineRecord?.sectionId = section.sectionId
        section.lessonRand = lessonRand
        // A fresh cellRand gives this section's steps a new S part in listenRand.
        section.cellRand = TimeUtil.getServerTimeMillis()
        this.section = section
    }

    fun startSession(section: Section) {
        // The section must already carry lessonRand, since it becomes the prefix for the begin
        // event and every later step.
        lessonRand = section.lessonRand
        startListening(section)
        baseTime = getListenTime(true);
        offlineRecord = ListenTimeOffline()
        // playType 1 stores level -1; other play types keep the section's level.
        val level = if (section.playType == 1) -1 else section.level
        offlineRecord?.apply {
            this.playId = section.playId
            // playType 1 stores the sales course guid, 2 the textbook id, anything else "".
            this.courseId = when (section.playType) {
                1 -> {
                    section.salesCourseGuid
                }
                2 -> {
                    section.textbookId.toString()
                }
                else -> {
                    ""
                }
            }
            this.level = level
            this.trainingId = section.trainingId
            this.authType = section.authType
            this.lessonRand = section.lessonRand
            this.startTime = TimeUtil.formatMillis(TimeUtil.getServerTimeMillis(), "yyyy-MM-dd HH:mm:ss")
        }
        this.offlineRecord?.userId = UserUtils.instance.user.userID
        this.offlineRecord?.lessonRand = section.lessonRand
        this.offlineRecord?.sectionId = section.sectionId
        // The record is written here once at start, then again by every saveListenTime.
        ListenTimeOfflineManager.instance.insert(offlineRecord!!);

    }

    fun getTotalListenTime(): Int {
        return baseTime + getListenTime(false); //总的时间
    }

    fun getListenTime(autoStop: Boolean): Int {
        return studyTimer.getTime(autoStop) + pauseTimer.getTime(autoStop)
    }

    fun onPlayResumed() {
        // Acts only while a PLAY_PAUSE step is open; otherwise the pause timer is left alone.
        if (currentStep?.step == ListenStepType.PLAY_PAUSE.stepCode) {
            pauseTimer.resume()
        }
    }

    fun onPlayPaused() {
        if (currentStep?.step == ListenStepType.PLAY_PAUSE.stepCode) {
            pauseTimer.pause()
        }
    }

    //更新记录
    fun saveListenTime(): ListenTimeOffline? {
        val listenTimeOffline = offlineRecord
        if (listenTimeOffline != null) {
            // Topic and review times are always 0, so totalTime equals listenTime, e.g. 90 + 0 + 0
            // = 90.
            listenTimeOffline.topicTime = 0
            listenTimeOffline.reviewTime = 0
            listenTimeOffline.triggerTime = TimeUtil.formatMillis(
                TimeUtil.getServerTimeMillis(),
                "yyyy-MM-dd HH:mm:ss"
            )
            listenTimeOffline.listenTime = studyTimer.getTime() + pauseTimer.getTime()
            listenTimeOffline.totalTime =
                listenTimeOffline.listenTime + listenTimeOffline.topicTime + listenTimeOffline.reviewTime
            Logger.e(tag, "saveListenTime $listenTimeOffline")
            ListenTimeOfflineManager.instance.insert(listenTimeOffline)
        }
        // Null when no session has started.
        return offlineRecord
    }

    fun finishListening() {
        endStep()
        val record = saveListenTime()
        // The exit event and the AppCache.timestamp update happen only while listening is true,
        // e.g. totalTime 120 on timestamp 1000 gives 1120. A second call, or one after
        // stopListening, only closes the step and saves.
        if (listening) {
            exitListening()
            if (record != null) {
                AppCache.timestamp = AppCache.timestamp + record.totalTime
            }
        }
        listening = false
    }

    fun startStep(listenStepType: ListenStepType): ListenStep {
        // Steps started here carry no example, so their child fields come from section.video.
        return beginStep(listenStepType, null)
    }
}
