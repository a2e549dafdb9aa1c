/*
 * Receives JPush SDK callbacks and turns selected payloads into app actions. Custom messages,
 * arriving notifications and opened notifications carry a JSON extras string that is parsed into
 * PushModel and dispatched on pushCode. Depending on the code, stored settings are updated through
 * DataStoreProperty, listeners are notified on named LiveEventBus channels, or an activity is
 * launched. The other callbacks only log or pass straight to the superclass. Each parsing handler
 * catches its own exceptions, so a malformed payload is printed and otherwise ignored.
 */
package com.dalbevel.push

import android.content.Context
import android.content.Intent
import cn.jpush.android.api.CmdMessage
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalbevel.base.webview.WebViewHeadImmersiveActivity
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.CalendarEvent
import com.dalbevel.model.MessageUrl
import com.dalbevel.model.PushModel
import com.dalbevel.utils.PushUtils
import com.dalbevel.utils.UserUtils
import app.common.AppCache
import app.common.DeviceInfo
import app.util2.ActivityStackManager
import app.util.Logger
import app.util2.TimeUtil
import app.util2.JsonSerializer

class PushMessageReceiver : JPushMessageReceiver() {

    companion object {
        private const val TAG = "PushMessageReceiver"
    }

    /**
     * 极光推送别名设置回调
     *
     * @param context      上下文
     * @param jPushMessage 结果
     */
    override fun onAliasOperatorResult(context: Context, jPushMessage: JPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage)
        Logger.e(TAG, "[onAliasOperatorResult] $jPushMessage")
        // For error code 6002 the push registration is redone with the stored user's ID, but only
        // when a user is stored and its logout flag is false; a missing user makes the comparison
        // false and nothing happens.
        if (jPushMessage.errorCode == 6002) {
            if (UserUtils.instance.loadUser()?.logout == false) {
                PushUtils.resumePush(UserUtils.instance.loadUser()?.userID.toString())
            }
        }
    }

    /**
     * 极光推送标签检查结果
     *
     * @param context      上下文
     * @param jPushMessage 结果
     */
    override fun onCheckTagOperatorResult(context: Context, jPushMessage: JPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage)
    }

    /**
     * 自定义命令消息
     *
     * @param context    上下文
     * @param cmdMessage 命令消息
     */
    override fun onCommandResult(context: Context, cmdMessage: CmdMessage) {
        Logger.e(TAG, "[onCommandResult] $cmdMessage")
    }

    /**
     * 极光推送连接状态变化
     *
     * @param context   上下文
     * @param connected 是否处于连接状态
     */
    override fun onConnected(context: Context, connected: Boolean) {
        Logger.e(TAG, "[onConnected] $connected ${JPushInterface.getRegistrationID(context)}")
    }

    /**
     * 自定义消息
     *
     * @param context       上下文
     * @param customMessage 自定义消息
     */
    override fun onMessage(context: Context, customMessage: CustomMessage) {
        //应用内消息
        Logger.e(TAG, "[onMessage] $customMessage")
        Logger.e(TAG, "[onMessage] ${customMessage.extra}")
        // A parse failure, such as invalid JSON in extra, goes to the catch below; pushCode values
        // other than 201 and 202 are parsed and then dropped.
        val jsonSerializer = JsonSerializer()
        try {
            val pushModel = jsonSerializer.fromJson(customMessage.extra, PushModel::class.java)
            if(pushModel.pushCode == 201) {
                //显示微信入口
                DataStoreProperty.run { userWechatInfo.edit() }.update {
                    it.isAddWeChat = 1
                }
                LiveEventBus.get<Any>("add_wechat").post(true)
            } else if (pushModel.pushCode == 202) {
                //刷新课程列表
                LiveEventBus.get<Any>("refresh_course_list").post(Unit)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onMobileNumberOperatorResult(context: Context, jPushMessage: JPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage)
    }

    /**
     * 多个操作的通知回调
     *
     * @param context 上下文
     * @param intent  意图
     */
    override fun onMultiActionClicked(context: Context, intent: Intent) {
        Logger.e(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮")
        // The action extra identifies which notification button was pressed. A missing value ends
        // the handler early, and the three known values, like any other value, are only logged.
        val nActionExtra = intent.extras!!.getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA")

        if (nActionExtra == null) {
            Logger.e(TAG, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null")
            return
        }
        if ("my_extra1" == nActionExtra) {
            Logger.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮一")
        } else if ("my_extra2" == nActionExtra) {
            Logger.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮二")
        } else if ("my_extra3" == nActionExtra) {
            Logger.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮三")
        } else {
            Logger.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮未定义")
        }
    }

    /**
     * @param context 上下文
     * @param isOn    是否启用
     * @param source  来源
     */
    override fun onNotificationSettingsCheck(context: Context, isOn: Boolean, source: Int) {
        Logger.e(TAG, "[onNotificationSettingsCheck] isOn:$isOn,source:$source")
    }

    /**
     * 通知消息到达回调
     *
     * @param context 上下文
     * @param message 消息
     */
    override fun onNotifyMessageArrived(context: Context, message: NotificationMessage) {
        Logger.e(TAG, "[onNotifyMessageArrived] $message")
        Logger.e(TAG, message.notificationExtras)
        val jsonSerializer = JsonSerializer()
        try {
            val pushModel = jsonSerializer.fromJson(message.notificationExtras, PushModel::class.java)
            // Code 200 carries a second JSON document in pushValue, which is parsed as a
            // CalendarEvent; on T8 devices the parsed event is discarded.
            if (pushModel.pushCode == 200) {
                Logger.d("收到学习提醒推送")
                val calendarEvent =
                    jsonSerializer.fromJson(pushModel.pushValue, CalendarEvent::class.java)
                if (!DeviceInfo.isT8Device()) {
                    Logger.d("处理提醒推送")
                    // startDay is overwritten with the start of the current day by server time,
                    // replacing whatever the payload held, before the event is stored as
                    // studyClockAlarm and posted on study_remind.
                    calendarEvent.startDay =
                        TimeUtil.getDayStartMillis(TimeUtil.getServerTimeMillis())
                    DataStoreProperty.run { commonConfig.edit() }.update { it.studyClockAlarm = calendarEvent }
                    LiveEventBus.get<Any>("study_remind").post(calendarEvent)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 通知消息被关闭回调
     *
     * @param context 上下文
     * @param message 消息
     */
    override fun onNotifyMessageDismiss(context: Context, message: NotificationMessage) {
        Logger.e(TAG, "[onNotifyMessageDismiss] $message")
    }

    /**
     * 通知消息，点击事件回调
     *
     * @param context 上下文
     * @param message 消息
     */
    override fun onNotifyMessageOpened(context: Context, message: NotificationMessage) {
        Logger.e(TAG, "[onNotifyMessageOpened] $message")
        super.onNotifyMessageOpened(context, message)
        // Removes the tapped notification by its ID before the payload is handled, so it is
        // cleared even if parsing below fails.
        JPushInterface.clearNotificationById(context, message.notificationId)
        // Any exception from parsing or starting an activity is caught and logged.
        try {
            val jsonSerializer = JsonSerializer()
            val pushModel = jsonSerializer.fromJson(message.notificationExtras, PushModel::class.java)
            // Code 203 opens a message page whose URL comes from pushValue parsed as MessageUrl;
            // every other code just launches the app.
            if(pushModel.pushCode == 203) {
                //跳转消息
                val messageUrl = jsonSerializer.fromJson(pushModel.pushValue, MessageUrl::class.java)
                if(UserUtils.instance.isLoggedIn()) {
                    // Takes the last entry in the activity stack list that is not JPush's
                    // notification activity, so the web page opens from an app screen. With no
                    // such entry, the app is launched instead.
                    val activities = ActivityStackManager.getInstance().activities
                    val last = activities.lastOrNull {
                        it.javaClass.name != "cn.jpush.android.service.JNotifyActivity"
                    }
                    if(last != null) {
                        Logger.logActivity(last)
                        WebViewHeadImmersiveActivity.start(last, messageUrl.url, "消息", -1003)
                    } else {
                        context.startActivity(context.packageManager.getLaunchIntentForPackage("com.zenvaro.jd100"))
                    }
                } else {
                    // Logged-out users get no web page; the URL is kept in AppCache.channel and
                    // then the app is launched.
                    AppCache.channel = messageUrl.url
                    context.startActivity(context.packageManager.getLaunchIntentForPackage("com.zenvaro.jd100"))
                }
            } else {
                //启动当前app
                context.startActivity(context.packageManager.getLaunchIntentForPackage("com.zenvaro.jd100"))
            }
        } catch (e: Throwable) {
            Logger.e(TAG, "[onNotifyMessageOpened] failed: $e")
            e.printStackTrace()

        }
    }

    /**
     * 注册成功回调
     *
     * @param context        上下文
     * @param registrationId 注册 ID
     */
    override fun onRegister(context: Context, registrationId: String) {
        Logger.e(TAG, "[onRegister] $registrationId")
    }

    override fun onTagOperatorResult(context: Context, jPushMessage: JPushMessage) {
        super.onTagOperatorResult(context, jPushMessage)
    }
}
