/*
 * Keeps app settings and cached values as properties of one singleton, each delegated to a private
 * holder built by preferences, processPreferences, preferencesByUserId or preferencesByUserName
 * with its default value. Simple values are read and assigned directly. Three comma-separated id
 * lists and a JSON map of teacher introduce times stay private, so they change only through their
 * has/add and save/get helpers. Each of those helpers reads the whole stored string, changes it,
 * then assigns the whole string back. The player choice goes through commonConfig.exoBate, and the
 * edit() extensions wrap a model with a lambda that assigns it back to its property.
 */
package com.dalbevel.config

import app.util2.AppUtils
import com.dalbevel.MainApplication
import com.dalbevel.model.AcquisitionInfo
import com.dalbevel.model.CommonConfig
import com.dalbevel.model.ConfigBeforeLogin
import com.dalbevel.model.CourseTabConfig
import com.dalbevel.model.ElveRelSession
import com.dalbevel.model.UserAdChannel
import com.dalbevel.model.WechatInfo
import com.dalbevel.ui.play.microPlayer.view.SkipTimes
import elverel.SaveableHolder
import elverel.TeacherShowTimes
import org.json.JSONException
import org.json.JSONObject

object DataStoreProperty {
    private val advertImageV2Pref = preferences("")
    var advertImageV2: String by advertImageV2Pref

    private val allowedMobileTrafficDownloadPref = processPreferences(false)
    var isAllowedMobileTrafficDownload: Boolean by allowedMobileTrafficDownloadPref

    //版本号小于8时默认使用新播放器
    private val useNewPlayerPref = preferences(AppUtils.getVersionCode(MainApplication.getInstance()) < 8)
    /**
     * useNewPlayer and exoPlayer are the two flags that isExoPlayerEnabled and
     * setExoPlayerPreference switch between, depending on commonConfig.exoBate.
     */
    var useNewPlayer: Boolean by useNewPlayerPref
    private val exoPlayerPref = preferences(true)
    var exoPlayer: Boolean by exoPlayerPref

    private val channelNamePref = preferences("")
    var channelName by channelNamePref

    /** The study reminder written to the calendar (CalendarEvent as JSON), "" when none is set. */
    private val spCalendarEventPref = preferences("")
    var spCalendarEvent by spCalendarEventPref

    private val userInfoPref = preferences("")
    var userInfo by userInfoPref

    private val usernamePref = processPreferences("")
    var username by usernamePref

    private val userTokenPref = processPreferences("")
    var userToken by userTokenPref

    private val videoDownloadPathPref = processPreferences("")
    var videoDownloadPath by videoDownloadPathPref

    private val userFilterConditionPref = preferencesByUserId("")
    var userFilterCondition by userFilterConditionPref

    /**
     * Reads -1 until a year has been assigned.
     */
    private val userSelectYearPref = preferencesByUserId(-1)
    var userSelectYear by userSelectYearPref

    private val userFilterSubjectConditionPref = preferencesByUserId("")
    var userFilterSubjectCondition by userFilterSubjectConditionPref

    private val videoGuideV2Pref = preferences(false)
    var videoGuideV2 by videoGuideV2Pref

    private val appBannerDayPref = preferencesByUserName("")
    var appBannerDay by appBannerDayPref

    private val aiTestBannerDayPref = preferencesByUserName("")
    var aiTestBannerDay by aiTestBannerDayPref

    private val hdInfoPref = preferences("")
    var hdInfo by hdInfoPref

    private val behaviorLastReportTimePref = preferencesByUserId(0L)
    var behaviorLastReportTime by behaviorLastReportTimePref

    private val remindTopTimesPref = preferences(0)
    var remindTopTimes by remindTopTimesPref

    private val hideAlertTipsPref = preferencesByUserName(0L)
    var hideAlertTips by hideAlertTipsPref

    private val updateAppStatementStatusPref = preferences(false)
    var updateAppStatementStatus by updateAppStatementStatusPref

    //是否允许4G播放
    private val allowedMobileTrafficPlayPref = preferences(true)
    var isAllowedMobileTrafficPlay: Boolean by allowedMobileTrafficPlayPref

    //免费课程引导
    private val spFreeLevelGuidePref = preferencesByUserName(0)
    var sp_free_level_guide by spFreeLevelGuidePref

    //通知栏提醒显示时间
    private val notificationAlertsTimePref = preferences(0L)
    var notificationAlertsTime by notificationAlertsTimePref

    //视频播放host
    private val videoHostPref = processPreferences("")
    var video_host by videoHostPref

    private val serviceStartPref = processPreferences(false)
    var service_start by serviceStartPref

    //给下载服务重启用
    private val downloadServiceRestartTokenPref = processPreferences(0L)
    var download_service_restart_token by downloadServiceRestartTokenPref

    //首次安装渠道
    private val firstInstallChannelPref = preferences("")
    var firstInstallChannel by firstInstallChannelPref

    //进入的计划课程
    private val enterPlanCoursePref = preferences("")
    var enter_plan_course by enterPlanCoursePref

    private val alertInputWarmTipsPref = preferences(false)
    var alert_input_warm_tips by alertInputWarmTipsPref

    private val spCanOfflineLearnPref = preferencesByUserName(false)
    var sp_can_offline_learn by spCanOfflineLearnPref

    private val spDownloadGuidePref = preferencesByUserName(false)
    var sp_download_guide by spDownloadGuidePref

    private val spHasSendCoursePref = preferencesByUserName(false)
    var SP_HAS_SEND_COURSE by spHasSendCoursePref

    private val spJd100CalenderEventPref = preferencesByUserName("")
    var SP_JD100_CALENDER_EVENT by spJd100CalenderEventPref

    private val calenderRemindDayPref = preferencesByUserName("")
    var calenderRemindDay by calenderRemindDayPref

    private val userRegisterTimePref = preferences(0L)
    var userRegisterTime by userRegisterTimePref

    private val userResolutionIdPref = preferences(1)
    var userResolutionId by userResolutionIdPref

    private val userEnableSubtitlePref = preferences(true)
    var userEnableSubtitle by userEnableSubtitlePref

    private val userEnableSubtitleUploadPref = preferences(false)
    var userEnableSubtitleUpload by userEnableSubtitleUploadPref

    private val userEnableBarragePref = preferences(false)
    var userEnableBarrage by userEnableBarragePref

    private val userCanUseBarragePref = preferences(false)
    var userCanUseBarrage by userCanUseBarragePref

    private val userBarrageRowsPref = preferences(1)
    var userBarrageRows by userBarrageRowsPref

    private val aiAskGuideTimesPref = preferences(0)
    var aiAskGuideTimes by aiAskGuideTimesPref

    private val salesPackageMainDatePref = preferences("")
    var salesPackageMainDate by salesPackageMainDatePref

    private val salesPackageCourseListDatePref = preferences("")
    var salesPackageCourseListDate by salesPackageCourseListDatePref

    private val webLocalStorePref = preferences("")
    var webLocalStore by webLocalStorePref

    private val neverShowSectionFilterTipPref = preferences(false)
    var neverShowSectionFilterTip by neverShowSectionFilterTipPref

    private val aiAskViewQuestionGuidePref = preferencesByUserId(false)
    var aiAskViewQuestionGuide by aiAskViewQuestionGuidePref

    private val cameraHintPref = preferencesByUserId(false)
    var cameraHint by cameraHintPref

    //以逗号分隔的账号id
    private val loginAccountPref = preferences("")
    /**
     * Changed only by addLoginAccountId and read by hasLoginAccountId; "" means no ids.
     */
    private var loginAccount by loginAccountPref

    //下载时空间不足弹窗
    private val downloadStorageDialogPref = preferences(false)
    var downloadStorageDialog by downloadStorageDialogPref

    //字幕纠错提示
    private val subtitleCorrectionHitPref = preferences(false)
    var subtitleCorrectionHit by subtitleCorrectionHitPref

    //字幕开关（播放页）
    private val subtitleEnabledPref = preferences(true)
    var subtitleEnabled by subtitleEnabledPref

    //字幕开关状态是否已上报过一次
    private val subtitleStatusUploadedPref = preferences(false)
    var subtitleStatusUploaded by subtitleStatusUploadedPref

    //引导评价（专注度、学习方法、五步学习法）是否已完成
    private val focusReminderEvaluatedPref = preferencesByUserId(false)
    var focusReminderEvaluated by focusReminderEvaluatedPref
    private val learningMethodEvaluatedPref = preferencesByUserId(false)
    var learningMethodEvaluated by learningMethodEvaluatedPref
    private val fiveStepEvaluatedPref = preferencesByUserId(false)
    var fiveStepEvaluated by fiveStepEvaluatedPref

    private val guideCropTimesPref = preferences(0)
    var guideCropTimes by guideCropTimesPref

    private val paiPaiTimePref = preferences(10)
    var paiPaiTime by paiPaiTimePref

    private val h5UrlReplaceMapPref = preferences("")
    var h5UrlReplaceMap by h5UrlReplaceMapPref

    private val oneMinuteMarketEventUserIdPref = preferencesByUserId(false)
    var oneMinuteMarketEventUserId by oneMinuteMarketEventUserIdPref

    //以逗号分隔的课程id
    private val userEnteredCoursePref = preferencesByUserId("")
    /**
     * Read and extended only through hasEnteredCourse and addEnteredCourse.
     */
    private var userEnteredCourse by userEnteredCoursePref

    /**
     * Its exoBate field decides which of useNewPlayer and exoPlayer is used for the player choice.
     */
    private val commonConfigPref = preferences(CommonConfig())
    var commonConfig by commonConfigPref

    private val elveRelSessionPref = preferences(ElveRelSession())
    var elveRelSession by elveRelSessionPref

    private val elveRelAgentTokenPref = preferences("")
    var elveRelAgentToken by elveRelAgentTokenPref

    private val elveRelAgentUsernamePref = preferences("")
    var elveRelAgentUsername by elveRelAgentUsernamePref

    private val elveRelExpiredLoginDefaultUsernamePref = preferences("")
    var elveRelExpiredLoginDefaultUsername by elveRelExpiredLoginDefaultUsernamePref

    private val guidedFocusReminderEvaluationCompletedPref = preferencesByUserId(false)
    var guidedFocusReminderEvaluationCompleted by guidedFocusReminderEvaluationCompletedPref

    private val elveRelMethodEvaluationCompletedPref = preferencesByUserId(false)
    var elveRelMethodEvaluationCompleted by elveRelMethodEvaluationCompletedPref

    private val guidedFiveStepEvaluationCompletedPref = preferencesByUserId(false)
    var guidedFiveStepEvaluationCompleted by guidedFiveStepEvaluationCompletedPref

    private val acquisitionInfoPref = preferences(AcquisitionInfo(0))
    var acquisitionInfo by acquisitionInfoPref

    private val beforeConfigPref = preferences(ConfigBeforeLogin())
    var beforeConfig by beforeConfigPref

    //课程tab配置
    private val courseTabConfigPref = preferences(CourseTabConfig(false, false, false, false))
    var courseTabConfig by courseTabConfigPref

    private val notchHeightPref = preferences(0)
    var notchHeight by notchHeightPref

    /**
     * Written back whole through SkipTimes.edit(); the default holds "" and 0.
     */
    private val skipGuideVideoTimesPref = preferencesByUserId(SkipTimes("", 0))
    var skipGuideVideoTimes by skipGuideVideoTimesPref

    //JSON，teacherId -> {date, times}
    private val teacherIntroduceTimeMapPref = preferences("")
    /**
     * Used only by saveTeacherIntroduceTime and getTeacherIntroduceTime; "" is treated as an empty
     * map.
     */
    private var teacherIntroduceTimeMap by teacherIntroduceTimeMapPref

    private val userAdChannelPref = preferencesByUserId(UserAdChannel(0, "", "", "", "", ""))
    var userAdChannel by userAdChannelPref

    //以逗号分隔的课程id
    private val customCourseShowTipsPref = preferences("")
    /**
     * Read and extended only through hasCustomCourseShowTip and addCustomCourseShowTip.
     */
    private var customCourseShowTips by customCourseShowTipsPref

    private val showAllCoursePref = preferencesByUserId(true)
    var showAllCourse by showAllCoursePref

    private val userWechatInfoPref = preferencesByUserId(WechatInfo())
    var userWechatInfo by userWechatInfoPref

    private val showLogViewPref = preferences(false)
    var showLogView: Boolean by showLogViewPref

    // 是否已看过我的预约页
    private val reserveViewedPref = preferencesByUserId(false)
    var reserveViewed: Boolean by reserveViewedPref

    /**
     * Parses the stored map, sets the teacher's entry and writes the whole map back; for example
     * {"7":{"date":"d1","times":1}} saved with ("9","d2",2) becomes
     * {"7":{"date":"d1","times":1},"9":{"date":"d2","times":2}}.
     */
    fun saveTeacherIntroduceTime(teacherId: String, date: String, times: Int) {
        // An empty stored string starts a fresh object instead of being parsed.
        val json = if (teacherIntroduceTimeMap.isEmpty()) {
            JSONObject()
        } else {
            try {
                JSONObject(teacherIntroduceTimeMap)
            } catch (e: JSONException) {
                e.printStackTrace()
                // When the stored text is not valid JSON, nothing is written, so the stored string
                // stays as it was.
                return
            }
        }
        val timeInfo = JSONObject()
        timeInfo.put("date", date)
        timeInfo.put("times", times)
        // put replaces any existing entry for the same teacherId, so each teacher holds at most
        // one record.
        json.put(teacherId, timeInfo)
        teacherIntroduceTimeMap = json.toString()
    }

    /**
     * Restores the session, agent token and agent username to their defaults.
     * elveRelExpiredLoginDefaultUsername is left unchanged.
     */
    fun resetElveRel() {
        elveRelSession = ElveRelSession()
        elveRelAgentToken = ""
        elveRelAgentUsername = ""
    }

    /**
     * Matches whole elements after splitting, so with "3,12" the id 12 is found but 1 is not; an
     * empty list splits to [""] and matches no number.
     */
    fun hasCustomCourseShowTip(courseId: Int): Boolean {
        return customCourseShowTips.split(",").contains(courseId.toString())
    }

    fun hasEnteredCourse(courseId: String): Boolean {
        // An empty list splits to [""], which an empty id would match, so this guard makes an
        // empty id never count as entered.
        if (courseId.isEmpty()) return false
        return userEnteredCourse.split(",").contains(courseId)
    }

    /**
     * Comparing the nullable exoBate with false means only an explicit false selects useNewPlayer;
     * null or true select exoPlayer, the same split setExoPlayerPreference uses for writing.
     */
    fun isExoPlayerEnabled():Boolean{
        //exoBate未明确为false时使用exo
        return if(commonConfig.exoBate==false)useNewPlayer else  exoPlayer
    }

    fun hasLoginAccountId(accountId: Int): Boolean {
        return loginAccount.split(",").contains(accountId.toString())
    }

    /**
     * Returns null both when the stored text cannot be parsed and when the teacher has no entry.
     */
    fun getTeacherIntroduceTime(teacherId: String): TeacherShowTimes? {
        val json = if (teacherIntroduceTimeMap.isEmpty()) {
            JSONObject()
        } else {
            try {
                JSONObject(teacherIntroduceTimeMap)
            } catch (e: JSONException) {
                e.printStackTrace()
                return null
            }
        }
        val jsonObject = json.optJSONObject(teacherId) ?: return null
        // A missing field falls back to "" for date and 0 for times instead of failing.
        val data = jsonObject.optString("date", "")
        val times = jsonObject.optInt("times", 0)
        return TeacherShowTimes(data, times)
    }

    /**
     * Checks first so an id is never stored twice; for example "" plus 5 gives "5", then 8 gives
     * "5,8", and 5 again leaves "5,8".
     */
    fun addLoginAccountId(accountId: Int) {
        if (hasLoginAccountId(accountId)) return
        // An empty list takes the id alone, so the string never starts with a comma, which would
        // add an empty element to later splits.
        loginAccount = if (loginAccount.isEmpty()) {
            accountId.toString()
        } else {
            loginAccount + "," + accountId
        }
    }

    /**
     * Same append rule as addLoginAccountId: an existing id is skipped and the first id is stored
     * without a comma.
     */
    fun addCustomCourseShowTip(courseId: Int) {
        if (hasCustomCourseShowTip(courseId)) return
        customCourseShowTips = if (customCourseShowTips.isEmpty()) {
            courseId.toString()
        } else {
            customCourseShowTips + "," + courseId
        }
    }

    /**
     * Same append rule as the other lists, applied to the list stored through the
     * preferencesByUserId delegate.
     */
    fun addEnteredCourse(courseId: String) {
        if (hasEnteredCourse(courseId)) return
        userEnteredCourse = if (userEnteredCourse.isEmpty()) {
            courseId
        } else {
            userEnteredCourse + "," + courseId
        }
    }

    /**
     * Writes to whichever flag isExoPlayerEnabled reads: exoPlayer unless exoBate is exactly
     * false, otherwise useNewPlayer.
     */
    fun setExoPlayerPreference(exoPlayer: Boolean){
        if(commonConfig.exoBate!=false) {
            // The object name is needed because the parameter shadows the property of the same
            // name.
            DataStoreProperty.exoPlayer = exoPlayer
        }else{
            useNewPlayer = exoPlayer
        }
    }

    /**
     * Each edit() wraps its receiver in a SaveableHolder whose lambda assigns that receiver to its
     * property. As member extensions of this object, they need DataStoreProperty in scope as a
     * receiver, through an import of the member or through with(DataStoreProperty).
     */
    fun AcquisitionInfo.edit(): SaveableHolder<AcquisitionInfo> {
        return SaveableHolder(this) { DataStoreProperty.acquisitionInfo = this }
    }

    /**
     * Inside the lambda, this is the CommonConfig receiver, so the property is set to that same
     * instance.
     */
    fun CommonConfig.edit(): SaveableHolder<CommonConfig> {
        return SaveableHolder(this) { DataStoreProperty.commonConfig = this }
    }

    /**
     * The assigned property uses the preferencesByUserId delegate, like userAdChannel and
     * showAllCourse.
     */
    fun WechatInfo.edit(): SaveableHolder<WechatInfo> {
        return SaveableHolder(this) { DataStoreProperty.userWechatInfo = this }
    }

    /**
     * Assigns the receiver to skipGuideVideoTimes, which also uses the preferencesByUserId
     * delegate.
     */
    fun SkipTimes.edit(): SaveableHolder<SkipTimes> {
        return SaveableHolder(this) { DataStoreProperty.skipGuideVideoTimes = this }
    }
}
