package com.dalbevel.ui.usercenter

import android.Manifest
import android.app.Application
import android.graphics.Rect
import android.provider.CalendarContract
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import app.ask.RemindWeekDialog
import cn.jpush.android.api.NotificationMessage
import com.dalbevel.JobTest
import com.dalbevel.push.PushMessageReceiver
import com.dalbevel.ui.main.phone.PhoneMainActivity
import com.dalbevel.utils.CalendarUtils
import com.google.gson.Gson
import com.zenvaro.jd100.R
import com.zenvaro.widget.WheelView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** 我的 → 学习提醒: the weekly study reminder set by finger and written to the calendar. */
@RunWith(RobolectricTestRunner::class)
class RemindJobsTest : JobTest() {

    private fun find(root: View, test: (View) -> Boolean): View? {
        if (test(root)) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), test)?.let { return it }
        return null
    }

    /** The view that a finger on [text] under [root] taps: the text's nearest ancestor that listens. */
    private fun target(root: View, text: String): View {
        var v = checkNotNull(find(root) { it is TextView && it.text.toString() == text }) { "no \"$text\" shown" }
        while (!v.hasOnClickListeners() && v.parent is View) v = v.parent as View
        return v
    }

    private fun dialogView(): View = ShadowDialog.getLatestDialog().window!!.decorView

    private fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

    /** Whether [id] shows on the screen (a view gone keeps its old bounds, so both are asked). */
    private fun shown(remind: StudyRemindActivity, id: Int) = remind.findViewById<View>(id).let { it.isShown && it.getGlobalVisibleRect(Rect()) }

    /** The days row's dialog: a finger picks [wanted] (picked first, so one stays picked) and unpicks the rest, then 确定. */
    private fun pickDays(remind: StudyRemindActivity, vararg wanted: String) {
        touch(remind, R.id.footer_divider2)
        val weekList = dialogView().findViewById<RecyclerView>(R.id.list_view)
        val days = (weekList.adapter as RemindWeekDialog.WeekAdapter).data
        for (day in days.sortedBy { it.showName !in wanted }) if (day.select != (day.showName in wanted)) touch(target(weekList, day.showName))
        touch(dialogView().findViewById(R.id.confirm_tv))
    }

    /** The time row's wheels (上午/下午, hour, minute) scrolled to the given positions, then 确定. */
    private fun pickTime(remind: StudyRemindActivity, halfDay: Int, hour: Int, minute: Int) {
        touch(remind, R.id.footer_divider)
        dialogView().findViewById<WheelView>(R.id.year_wheel).setSelectedItemPosition(halfDay)
        dialogView().findViewById<WheelView>(R.id.month_wheel).setSelectedItemPosition(hour)
        dialogView().findViewById<WheelView>(R.id.day_wheel).setSelectedItemPosition(minute)
        touch(dialogView().findViewById(R.id.confirm_tv))
    }

    /** The calendar rule that the last save wrote. */
    private fun savedRule(remind: StudyRemindActivity) = shadowOf(remind.contentResolver).insertStatements
        .last { it.uri == CalendarContract.Events.CONTENT_URI }.contentValues.getAsString(CalendarContract.Events.RRULE)

    @Test
    fun reminderSetFromItsRowsIsSavedToTheCalendarAndChangedAfterAReopenAndByAPushedOffer() {
        shadowOf(app as Application).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
        val main = open(PhoneMainActivity::class.java).get()
        touch(target(main.window.decorView, "我的"))
        touch(target(main.window.decorView, "学习提醒"))
        val remindController = follow(main, StudyRemindActivity::class.java)
        val remind = remindController.get()
        val screen = remind.window.decorView

        // Switch off, nothing set: save is not offered.
        assertFalse(shown(remind, R.id.section_hint))
        touch(remind, R.id.switch_view)

        // The time: 下午 8:30 on the wheels (the user scrolls them there), then 确定.
        pickTime(remind, 1, 7, 30)
        assertEquals("下午 08:30", text(screen, R.id.switch_label))

        // The days: Monday and Wednesday only (today's day starts picked).
        pickDays(remind, "周一", "周三")
        assertEquals("周一 周三", text(screen, R.id.footer_subtitle))

        // The repeat span: 3个月内.
        touch(remind, R.id.item_divider)
        touch(target(dialogView(), "3个月内"))
        assertEquals("3个月内", text(screen, R.id.item_subtitle))
        assertEquals("周一 周三 (3个月内重复)", text(screen, R.id.section_value))

        touch(remind, R.id.section_hint)
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast())
        val event = shadowOf(remind.contentResolver).insertStatements
            .single { it.uri == CalendarContract.Events.CONTENT_URI }.contentValues
        assertEquals("晨光课堂学习提醒", event.getAsString(CalendarContract.Events.TITLE))
        assertTrue(event.getAsString(CalendarContract.Events.RRULE), event.getAsString(CalendarContract.Events.RRULE).contains("BYDAY=MO,WE;"))
        assertEquals("20:30" to 90, CalendarUtils.loadSavedEvent()!!.let { it.pointTime to it.duration })
        // Saved: save gives way to the edit entry (cancel_text).
        later()
        assertFalse(shown(remind, R.id.section_hint))

        // Left by the head arrow and opened again from 我的: the saved reminder's rows show, and a finger changes it.
        touch(remind, R.id.left_img)
        assertTrue(remind.isFinishing)
        remindController.pause().stop().destroy()
        touch(target(main.window.decorView, "学习提醒"))
        val againController = follow(main, StudyRemindActivity::class.java)
        val again = againController.get()
        val screen2 = again.window.decorView
        assertEquals("下午 08:30", text(screen2, R.id.switch_label))
        assertFalse(shown(again, R.id.section_hint))
        touch(again, R.id.cancel_text)
        pickTime(again, 0, 6, 15)
        pickDays(again, "周日", "周二")
        touch(again, R.id.item_divider)
        touch(target(dialogView(), "1年内"))
        assertEquals("周日 周二 (1年内重复)", text(screen2, R.id.section_value))
        touch(again, R.id.section_hint)
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast())
        assertTrue(savedRule(again), savedRule(again).contains("BYDAY=SU,TU;"))
        assertEquals("07:15" to 360, CalendarUtils.loadSavedEvent()!!.let { it.pointTime to it.duration })
        later()
        assertFalse(shown(again, R.id.section_hint))

        // A study-clock push arrives and 学习提醒 opens again: its offer lies whole over the saved rows, and accepting
        // it (确定 to the replace question) saves the pushed 19:30 in place of the reminder.
        touch(again, R.id.left_img)
        againController.pause().stop().destroy()
        val push = """{"startDay":0,"pointTime":"19:30","duration":30,"frequency":["1","3"]}"""
        PushMessageReceiver().onNotifyMessageArrived(app, NotificationMessage().apply { notificationExtras = """{"pushCode":200,"pushValue":${Gson().toJson(push)}}""" })
        touch(target(main.window.decorView, "学习提醒"))
        val offered = follow(main, StudyRemindActivity::class.java).get()
        val offer = offered.findViewById<View>(R.id.body_layout)
        val seen = Rect()
        assertTrue(offer.getGlobalVisibleRect(seen) && seen.height() == offer.height && seen.bottom <= offered.window.decorView.height)
        touch(offered, R.id.value_text)
        checkNotNull(find(dialogView()) { it is TextView && it.text.toString() == "设置后会替换原来的学习提醒" })
        touch(target(dialogView(), "确定"))
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast())
        assertEquals("19:30" to 30, CalendarUtils.loadSavedEvent()!!.let { it.pointTime to it.duration })
        assertFalse(shown(offered, R.id.body_layout))

        // Switched off: the reminder is cleared and its rows close.
        touch(offered, R.id.switch_view)
        later()
        assertEquals(null, CalendarUtils.loadSavedEvent())
        assertFalse(shown(offered, R.id.footer_divider))
    }
}
