/*
 * Keeps one repeating study reminder in the device calendar and formats the values its settings
 * screen shows. addReminder deletes every event with the fixed title, builds a weekly RRULE from
 * the event's start day, time, duration and weekday codes, and inserts the event and an alert.
 * Only after the insert succeeds does it save the event as JSON in DataStoreProperty and report
 * it. loadSavedEvent reads that JSON back, and clearReminders deletes the events and empties it.
 * The weekday list links RRULE day codes to the labels used by the other helpers.
 */
package com.dalbevel.utils

import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.provider.CalendarContract
import com.google.gson.Gson
import com.zenvaro.http.HttpRequest
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.CalendarEvent
import com.dalbevel.model.StEventMap
import com.dalbevel.statistics.StUploader
import app.common.RemindWeek
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.util.Logger
import app.util2.TimeUtil
import java.util.Locale
import java.util.TimeZone

object CalendarUtils {

    /**
     * Sunday first, matching WKST=SU; en holds RRULE BYDAY codes, showName the labels compared
     * with TimeUtil's current-week string.
     */
    private val weekdays = listOf(
        RemindWeek("SU", "周日"),
        RemindWeek("MO", "周一"),
        RemindWeek("TU", "周二"),
        RemindWeek("WE", "周三"),
        RemindWeek("TH", "周四"),
        RemindWeek("FR", "周五"),
        RemindWeek("SA", "周六")
    )

    /**
     * Day counts with labels; addReminder adds duration days to the start to get the recurrence
     * end.
     */
    val durationOptions = listOf(
        7 to "1周内",
        90 to "3个月内",
        180 to "半年内",
        360 to "1年内"
    )

    /**
     * Needs "H:mm" or "HH:mm"; a missing or non-numeric part throws. Trace: "13:05" gives the
     * afternoon label and hour 1, so "01:05"; "00:30" gives the early-morning label and hour 12.
     */
    fun formatPointTime(time: String): String {
        val parts = time.split(":")
        val hour = parts[0].toInt()
        val minute = parts[1].toInt()
        val period = when {
            hour == 0 -> "凌晨"
            hour < 12 -> "上午"
            hour == 12 -> "中午"
            else -> "下午"
        }
        val displayHour = when {
            hour > 12 -> hour - 12
            hour == 0 -> 12
            else -> hour
        }
        val hh = String.format(Locale.getDefault(), "%02d", displayHour)
        val mm = String.format(Locale.getDefault(), "%02d", minute)
        return "$period $hh:$mm"
    }

    /**
     * Returns all seven entries in Sunday-first order, select set where en is in selected; unknown
     * codes are ignored.
     */
    fun selectWeekdays(selected: List<String>): List<RemindWeek> =
        weekdays.map { it.copy().apply { select = it.en in selected } }

    /**
     * Labels follow weekday order, not the order of selected: ["FR","MO"] yields Monday's label,
     * then Friday's, space-separated.
     */
    fun joinWeekdayNames(selected: List<String>): String {
        var result: String? = null
        weekdays.forEach {
            if (it.en in selected) {
                result = if (result == null) {
                    it.showName
                } else {
                    "$result ${it.showName}"
                }
            }
        }
        // With no match, the current weekday string from TimeUtil is used.
        return result ?: TimeUtil.getCurrentWeekZn("周")
    }

    /**
     * Unlisted counts get a built label, e.g. 30 gives "30天内".
     */
    fun getDurationLabel(duration: Int): String =
        durationOptions.firstOrNull { it.first == duration }?.second ?: "${duration}天内"

    fun loadSavedEvent(): CalendarEvent? {
        // An empty stored string becomes null, and Gson returns null for null input, so nothing
        // saved yields null.
        val json = DataStoreProperty.spCalendarEvent.takeIf { it.isNotEmpty() }
        return Gson().fromJson(json, CalendarEvent::class.java)
    }

    fun createCurrentWeekEvent(): CalendarEvent {
        val week = TimeUtil.getCurrentWeekZn("周")
        val startDay = TimeUtil.getDayStartMillis(TimeUtil.getServerTimeMillis())
        val pointTime = TimeUtil.getCurrentTime("HH:mm")
        // first throws if TimeUtil's label matches no showName.
        val findItem = weekdays.first { it.showName == week }.en
        return CalendarEvent(
            startDay = startDay,
            pointTime = pointTime,
            duration = 7,
            frequency = mutableListOf(findItem)
        )
    }

    fun addReminder(context: Context, calendarEvent: CalendarEvent, reminderOpen: Boolean) {
        val cr: ContentResolver = context.contentResolver
        // Clearing earlier events first leaves a single reminder event after the insert.
        deleteExistingReminders(cr)
        val pointTime = calendarEvent.pointTime.split(":")
        // "08:30" adds 8*3,600,000 + 30*60,000 = 30,600,000 ms to startDay.
        val startMillis = calendarEvent.startDay + pointTime[0].toLong() * 1000 * 60 * 60 + pointTime[1].toLong() * 1000 * 60
        // 7 days add 604,800,000 ms; this bounds the recurrence through UNTIL, not each
        // occurrence.
        val endMillis = startMillis + calendarEvent.duration * 1000L * 60 * 60 * 24
        val rrule = "FREQ=WEEKLY;INTERVAL=1;BYDAY=${calendarEvent.frequency.joinToString(",")};WKST=SU;UNTIL=${TimeUtil.formatMillis(endMillis, "yyyyMMdd'T'HHmmss'Z'")}"
        Logger.log(rrule)
        val event = ContentValues().apply {
            put(CalendarContract.Events.DTSTART, startMillis)
            // Recurring events in CalendarContract take DURATION rather than DTEND; each lasts ten
            // minutes.
            put(CalendarContract.Events.DURATION, "PT10M")
            put(CalendarContract.Events.TITLE, "晨光课堂学习提醒")
            // Writes to calendar ID 1 without checking that it exists.
            put(CalendarContract.Events.CALENDAR_ID, 1)
            put(CalendarContract.Events.HAS_ALARM, 1)
            put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
            put(CalendarContract.Events.RRULE, rrule)
        }
        try {
            // A null insert returns here, so nothing is saved or uploaded; an exception likewise
            // returns before the save and upload below.
            val eventUri = cr.insert(CalendarContract.Events.CONTENT_URI, event) ?: return
            val eventId = ContentUris.parseId(eventUri)
            val reminder = ContentValues().apply {
                put(CalendarContract.Reminders.EVENT_ID, eventId)
                put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
                // Zero minutes fires the alert at the occurrence's start.
                put(CalendarContract.Reminders.MINUTES, 0)
            }
            // The result is not checked, so a failed reminder insert still leads to the save
            // below.
            cr.insert(CalendarContract.Reminders.CONTENT_URI, reminder)
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        DataStoreProperty.spCalendarEvent = Gson().toJson(calendarEvent)
        upload(reminderOpen, calendarEvent)
    }

    fun clearReminders(context: Context) {
        val contentResolver = context.contentResolver
        deleteExistingReminders(contentResolver)
        // An empty string makes loadSavedEvent return null.
        DataStoreProperty.spCalendarEvent = ""
    }

    private fun deleteExistingReminders(cr: ContentResolver) {
        val eventsUri = CalendarContract.Events.CONTENT_URI
        val projection = arrayOf(CalendarContract.Events._ID, CalendarContract.Events.TITLE)
        // Matches every event with exactly this title, in any calendar.
        val selection = "${CalendarContract.Events.TITLE}=?"
        val selectionArgs = arrayOf("晨光课堂学习提醒")
        // A null cursor skips deletion; finally closes the cursor even if a delete throws.
        cr.query(eventsUri, projection, selection, selectionArgs, null)?.apply {
            try {
                if (moveToFirst()) {
                    do {
                        val eventId = getLong(getColumnIndexOrThrow(CalendarContract.Events._ID))
                        val deleteUri = ContentUris.withAppendedId(eventsUri, eventId)
                        cr.delete(deleteUri, null, null)
                    } while (moveToNext())
                }
            } finally {
                close()
            }
        }
    }

    // Reports the reminder setting to the statistics uploader in the background.
    private fun upload(reminderOpen: Boolean, calendarEvent: CalendarEvent): Job = GlobalScope.launch {
        // The payload is built from the switch state and event; GlobalScope ties the job to no
        // lifecycle.
        val eventMap = StEventMap().studyRemindEvent(reminderOpen, calendarEvent)
        HttpRequest.withDataWrapper {
            StUploader.upload(eventMap.map)
        }
    }
}
