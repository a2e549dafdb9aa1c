/*
 * Calls the push receiver's JPush callbacks directly with JSON extras and reads the effects back
 * from DataStoreProperty. A custom message with pushCode 201 sets the WeChat info's isAddWeChat to
 * 1, while code 202 and a payload that is not JSON leave it at 0. A notification with code 200
 * stores its event as the study clock alarm.
 */
package com.dalbevel.push

import app.util2.TimeUtil
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.NotificationMessage
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.WechatInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PushMessageReceiverTest {
    private val context = RuntimeEnvironment.getApplication()
    private val receiver = PushMessageReceiver()

    /** Push code 201 turns the WeChat entry on; another code or a payload that isn't JSON leaves it. */
    @Test fun wechatPushTurnsOnTheWechatEntry() {
        DataStoreProperty.userWechatInfo = WechatInfo(isAddWeChat = 0)
        receiver.onMessage(context, CustomMessage().apply { extra = """{"pushCode":202,"pushValue":""}""" })
        receiver.onMessage(context, CustomMessage().apply { extra = "not json" })
        assertEquals(0, DataStoreProperty.userWechatInfo.isAddWeChat)

        receiver.onMessage(context, CustomMessage().apply { extra = """{"pushCode":201,"pushValue":""}""" })
        assertEquals(1, DataStoreProperty.userWechatInfo.isAddWeChat)
    }

    /** A study reminder (code 200) is stored as the alarm, starting today whatever day it carried. */
    @Test fun studyReminderIsStoredFromToday() {
        val event = """{"startDay":0,"pointTime":"19:30","duration":30,"frequency":["1","3"]}"""
        // Gson encodes the event string as a JSON string literal, with quotes and escapes.
        // pushValue therefore holds the event as nested text rather than as an object.
        val extras = """{"pushCode":200,"pushValue":${com.google.gson.Gson().toJson(event)}}"""
        receiver.onNotifyMessageArrived(context, NotificationMessage().apply { notificationExtras = extras })

        val alarm = DataStoreProperty.commonConfig.studyClockAlarm!!
        assertEquals("19:30", alarm.pointTime)
        assertEquals(listOf("1", "3"), alarm.frequency)
        // The event's startDay of 0 is replaced by the start of the current day, taken from the
        // server-time clock.
        assertEquals(TimeUtil.getDayStartMillis(TimeUtil.getServerTimeMillis()), alarm.startDay)
    }
}
