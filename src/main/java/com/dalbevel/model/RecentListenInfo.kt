/*
 * Holds the detail block attached to a RecentListen. Its fields feed that record's Course and
 * PlayLesson conversions.
 */
package com.dalbevel.model

/**
 * closeTime is in seconds. playType, textbookId, levelID, salesCourseGuid and playID build the
 * play cache key.
 */
data class RecentListenInfo(val authID: Int, val authType: Int, val authTypeName: String, val closeTime: Long, val courseCode: String,
                            val courseType: Int, val currentTime: Int,
                            val description: String, val downloadRight: Boolean, val id: Int,
                            val levelID: Int, val needLevel: Boolean,
                            val playID: String, val playType: Int, val realCourseGuid: String,
                            val salesCourseGuid: String, val specialCode: String,
                            val subjectId: Int, val textbookId: Int, val termCode: String, val hasMicro: Boolean, val isSubjectSpecial: Boolean)
