/*
 * Parcelable value holding a start day, time text, duration and frequency list, with equals and
 * hashCode covering all four fields.
 */
package com.dalbevel.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CalendarEvent(
    var startDay: Long,
    var pointTime: String,
    var duration: Int,
    var frequency: List<String>
) :Parcelable{

    override fun equals(other: Any?): Boolean {
        // Null or any other type is never equal.
        if (other !is CalendarEvent) return false
        return this.startDay == other.startDay
                && this.pointTime == other.pointTime
                && this.duration == other.duration
                && this.frequency == other.frequency
    }

    override fun hashCode(): Int {
        // Combines fields in declaration order with multiplier 31, using the same four fields
        // equals compares, so equal events hash alike.
        var result = startDay.hashCode()
        result = 31 * result + pointTime.hashCode()
        result = 31 * result + duration
        result = 31 * result + frequency.hashCode()
        return result
    }

}
