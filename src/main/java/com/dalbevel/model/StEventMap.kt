/*
 * Builds the key-value payload for one analytics event. Construction fills in device and app
 * fields. The caller then picks one event method, which mostly stamps user fields through
 * userInfo, sets the event's type and stype keys plus its own fields, and returns the same
 * instance for chaining. put can add or override keys afterwards. All methods write into one
 * shared map, so keys from an earlier call stay unless a later call overwrites them.
 */
package com.dalbevel.model

import android.os.Build
import app.common.ChannelConfig
import app.common.DeviceInfo
import app.util2.AppUtils
import app.util2.ScreenUtils
import app.util2.TimeUtil
import com.dalbevel.MainApplication
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.market.MarketApi
import com.dalbevel.model.video.ListenStep
import com.dalbevel.model.video.Section
import com.dalbevel.utils.UserUtils

/**
 * A fresh instance is needed per event, because keys set by one event method persist if another
 * event method is called on the same object.
 */
class StEventMap {

    /**
     * Mutable and public; every builder call writes here, and a later write to a key replaces the
     * earlier value.
     */
    var map: MutableMap<String, Any> = HashMap()

    /**
     * Runs before any event method, so type starts as jdkt and stays that way for methods that do
     * not set their own type.
     */
    init {
        map["type"] = "jdkt"
        map["client"] = "5"
        map["st_version"] = "2"
        map["phone_brand"] = Build.BRAND ?: "unknown"
        map["phone_model"] = DeviceInfo.model ?: "unknown"
        map["sdk_int"] = AppUtils.getSdkVersion()
        map["os_version"] = AppUtils.getOsVersion()
        // version and app_version both take the same version code.
        map["version"] = AppUtils.getVersionCode(MainApplication.getInstance())
        map["device_id"] = AppUtils.getAndroidId(MainApplication.getInstance()) ?: "unknown"
        map["app_version"] = AppUtils.getVersionCode(MainApplication.getInstance())
        map["invited_code"] = ChannelConfig.getInvitedCode()
    }

    fun featuredNoteBookShow(usetime: Long): StEventMap {
        // userInfo runs first so the user and time fields are present; type stays jdkt from init.
        userInfo()
        map["stype"] = "notebook_usetime"
        map["device_type"] = DeviceInfo.getDeviceType()
        map["notebook_usetime"] = usetime
        return this
    }

    fun featuredWrongBookShow(usetime: Long): StEventMap {
        userInfo()
        map["stype"] = "usetime"
        map["device_type"] = DeviceInfo.getDeviceType()
        map["wrongbook_usetime"] = usetime
        return this
    }

    fun clickAddWechat(fromPage: String, textType: Int): StEventMap {
        userInfo()
        // Overrides the jdkt type set in init.
        map["type"] = "text_test"
        map["stype"] = "add_weixin"
        map["text_type"] = textType
        map["onclick_page"] = fromPage
        return this
    }

    fun afterLoginTime(time: Long): StEventMap {
        userInfo()
        map["type"] = "jdkt_launch"
        map["stype"] = "app"
        map["launch_time"] = time
        return this
    }

    fun studyRemindEvent(isOneKeyOpen: Boolean, calendarEvent: CalendarEvent): StEventMap {
        userInfo()
        map["stype"] = "set_clock"
        map["device_type"] = DeviceInfo.getDeviceType()
        map["clock_time"] = calendarEvent.pointTime//点选的时间节点
        // Joins the chosen days with semicolons, so a frequency of 1, 3 and 5 becomes 1;3;5.
        map["clock_day"] = calendarEvent.frequency.joinToString(";")//点选的几天
        map["clock_period"] = calendarEvent.duration//点选的改变周期
        // Sent as the number 1 or 0, unlike videoGuide, which sends strings.
        map["oneclick_set"] = if (isOneKeyOpen) 1 else 0
        return this
    }

    fun loginOut(): StEventMap {
        userInfo()
        map["stype"] = "client_exit"
        map["app_type"] = "1"
        return this
    }

    fun loginInfo(loginType: Int): StEventMap {
        userInfo()
        map["os_type"] = Build.VERSION.RELEASE ?: "unknown"
        // Width, an asterisk and height, so a width of 1080 and a height of 2340 give 1080*2340.
        map["phone_screen"] =
            ScreenUtils.getScreenWidth(MainApplication.getInstance()).toString() + "*" + ScreenUtils.getScreenHeight(
                MainApplication.getInstance()
            )
        map["stype"] = "login"
        map["app_type"] = "1"
        map["login_type"] = loginType
        map["cpu_abi"] = AppUtils.getCpuAbi()
        map["listen_device"] = DeviceInfo.getDeviceType()
        // Falls back to an empty string when no oaid is available.
        map["oaid"] = MarketApi.oaid ?: ""
        // Only an isNewReg of exactly 1 counts as new; any other value, including 0, gives old.
        map["group"] = if (DataStoreProperty.beforeConfig.isNewReg == 1) "new" else "old"
        return this
    }

    fun visitedPage(visitedPage: Int, visitedTrack: Int): StEventMap {
        userInfo()
        map["type"] = "visited_page"
        map["stype"] = "app"
        map["text_type"] = "app"
        map["visited_page"] = visitedPage
        map["visited_track"] = visitedTrack
        return this
    }

    fun changeCourseEvent(clicked: Int, select: Int): StEventMap {
        userInfo()
        map["type"] = "switch_course"
        map["stype"] = "app"
        map["open_page"] = clicked
        map["click_button"] = select
        return this
    }

    fun customListEvent(isVisited: Int, isPlayInWeek: Int): StEventMap {
        userInfo()
        map["type"] = "tailored_course"
        map["visited_tailored_course"] = isVisited
        map["fixTimeTraining"] = isPlayInWeek
        return this
    }

    /**
     * Does not call userInfo; writes fixed placeholder user fields and its own time instead, so
     * this user_id of -1 differs from the 0 that userInfo writes when no user is found.
     */
    fun beforeLogin(): StEventMap {
        map["username"] = "1a"
        map["user_id"] = -1
        map["time"] = TimeUtil.getServerTimeMillis() / 1000
        map["type"] = "before_login"
        map["stype"] = "app"
        map["group"] = if (DataStoreProperty.beforeConfig.isNewReg == 1) "new" else "old"
        return this
    }

    fun selectSubjectTime(startTime: Long, endTime: Long): StEventMap {
        userInfo()
        map["type"] = "subchoose_time"
        map["stype"] = "app"
        map["start_time"] = startTime
        map["end_time"] = endTime
        return this
    }

    fun aiASK(): StEventMap {
        userInfo()
        map["type"] = "jdkt"
        // Sets jdkt explicitly, matching init, so it still holds if type was changed earlier on
        // this instance.
        map["stype"] = "ai_answerquestion"
        map["device_type"] = DeviceInfo.getDeviceType()
        map["click"] = "1"
        return this
    }

    fun jdlEvent(from: Int): StEventMap {
        userInfo()
        map["type"] = "open_jdl"
        map["stype"] = "jdkt"
        map["from"] = from
        return this
    }

    fun labelInfo(labelId: Int, onClickPage: Int, lessonRand: String): StEventMap {
        userInfo()
        map["type"] = "listen"
        map["stype"] = "label_filter"
        map["label_id"] = labelId
        // 0 maps to lesson_list; any other value, such as 2, maps to course_pop.
        map["onclick_page"] = if (onClickPage == 0) "lesson_list" else "course_pop"
        map["rand_lesson"] = lessonRand
        return this
    }

    fun subjectSelect(subject: Int): StEventMap {
        userInfo()
        map["stype"] = "app"
        map["type"] = "sub_choose"
        map["subject"] = subject
        return this
    }

    fun addWechatTime(startTime: Long, endTime: Long): StEventMap {
        userInfo()
        map["type"] = "addweixin_time"
        map["stype"] = "app"
        map["start_time"] = startTime
        map["end_time"] = endTime
        return this
    }

    fun teacherPage(time: Long): StEventMap {
        userInfo()
        map["type"] = "teacher_intropage"
        map["stype"] = "app"
        map["duration_time"] = time
        map["click_btn"] = 1
        return this
    }

    fun levelChoose(level: Int): StEventMap {
        userInfo()
        map["stype"] = "app"
        map["type"] = "level_choose"
        map["level"] = level
        return this
    }

    fun studyModeEvent(visitedPopup: Int): StEventMap {
        userInfo()
        map["type"] = "study_mode"
        map["stype"] = "app"
        //visited_popup :号(1:再次出现，2：不再提醒，3：取消)
        map["visited_popup"] = visitedPopup
        return this
    }

    fun listenModeEvent(
        studyMode: Int,
        step: ListenStep,
        section: Section,
        listenType: Int
    ): StEventMap {
        userInfo()
        map["type"] = "mode_switch"
        map["stype"] = "app"
        // Copies the identifying fields from the listen step, while section_type comes from the
        // section.
        map["listen_rand"] = step.listenRand
        map["business_type"] = step.businessType
        map["study_mode"] = studyMode
        map["course_type"] = step.courseType
        map["subject_id"] = step.subjectId
        map["auth_type"] = step.authType
        map["sguid"] = step.sGuid
        map["cguid"] = step.cGuid
        map["lguid"] = step.lGuid
        map["sectionid"] = step.cellId
        map["section_type"] = section.contentType
        map["listen_type"] = listenType
        return this
    }

    fun giftEvent(stype: String): StEventMap {
        userInfo()
        // The caller's string becomes the event type, while stype is fixed.
        map["type"] = stype
        map["stype"] = "zjs"
        return this
    }

    fun salesPackageDialogEvent(visitedPopup: Int): StEventMap {
        userInfo()
        map["type"] = "guide_purchase"
        map["stype"] = "app"
        map["visited_popup"] = visitedPopup
        return this
    }

    fun homeEvent(clickedArea: Int, clickedData: String): StEventMap {
        userInfo()
        map["type"] = "newhome_click"
        map["stype"] = "app"
        // Sets time again although userInfo above already wrote it, so this later server time is
        // the one sent.
        map["time"] = TimeUtil.getServerTimeMillis() / 1000
        //		clicked_area : :0个人中心，即头像位置 1:教材版本头部区域 2：教材版本条目标题 3：学科条目（选择学科点击主区域）4：学科条目中的结束学习5：学科条目中的正在学习 6:学科条目中的未学习 7：底部通知区域  8：同步课堂条目标题
//		clicked_data:如果点击为科目条目需传 科目ID，如果点击为 “选择学科” 传 0
        map["clicked_area"] = clickedArea
        map["clicked_data"] = clickedData
        return this
    }

    /**
     * Called after an event method, it can override any key that method or init set.
     */
    fun put(key: String, value: Any): StEventMap {
        map[key] = value
        return this
    }

    fun videoGuide(lessonId: String, isFirst:Boolean,isSkip:Boolean): StEventMap {
        userInfo()
        map["type"] = "lesson_goals"
        map["stype"] = "app"
        map["lessonid"] = lessonId
        // Booleans go out as the strings 1 and 0.
        map["is_first"] = if(isFirst) "1" else "0"
        map["is_skip"] = if(isSkip) "1" else "0"
        return this
    }

    /**
     * Looks up the current user for each field; with no user, both name keys become empty and
     * user_id becomes 0.
     */
    fun userInfo():StEventMap {
        map["username"] = UserUtils.getInstance().getUserOrNull()?.username ?: ""
        map["user_name"] = UserUtils.getInstance().getUserOrNull()?.username ?: ""
        map["user_id"] = UserUtils.getInstance().getUserOrNull()?.userID ?: 0
        // Server milliseconds divided by 1000 give whole seconds, so 12345678 becomes 12345.
        map["time"] = TimeUtil.getServerTimeMillis() / 1000
        return this
    }
}
