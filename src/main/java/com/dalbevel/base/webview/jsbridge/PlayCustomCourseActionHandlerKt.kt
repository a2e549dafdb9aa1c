/*
 * Turns a playLesson data object into a PlayLesson for the player and reports the entered training
 * to the server. buildPlayLesson checks the required fields in order and stops at the first
 * failure. Each failure sends an event through logInvalidData, and failures from the planId check
 * on also show a toast. parseTime converts the start and end strings, and the handler calls
 * uploadEnterTraining with ids from the built Training.
 */
@file:JvmName("PlayCustomCourseActionHandlerKt")

package com.dalbevel.base.webview.jsbridge

import com.zenvaro.http.HttpRequest
import com.zenvaro.utils.CrashReportCenter
import com.dalbevel.model.getSubjectTypeByName
import com.dalbevel.model.video.PlayLesson
import com.dalbevel.model.video.Training
import app.network.ApiService
import org.json.JSONObject
import result.RetrofitClient
import app.runtime.CoroutineLauncher
import app.util2.ToastUtils
import app.util2.TimeUtil

/**
 * Returns null on any missing or invalid field; the null-data and trainingId failures only report
 * and show no toast.
 */
fun buildPlayLesson(data: JSONObject?): PlayLesson? {
    if (data == null) {
        logInvalidData("data is null", data)
        return null
    }
    val trainingId = data.optInt("trainingId")
    // optInt gives 0 for a missing or non-numeric trainingId, so those cases are rejected here.
    if (trainingId <= 0) {
        logInvalidData("trainingId invalid", data)
        return null
    }
    val saleType = data.optInt("saleType", 0)
    // The sale type selects the sale id and the base mode code
    val (saleId, modeType) = when (saleType) {
        // Example: saleType 2 gives saleId 5 and base code 34, while a missing or unknown value
        // falls to 3 and 30.
        1 -> 4 to 32
        2 -> 5 to 34
        else -> 3 to 30
    }
    // Any value other than exactly playback, including a missing key, counts as lesson mode 7.
    val lessonMode = if (data.optString("lessonMode") == "playback") {
        5
    } else {
        7
    }
    // Playback lessons use the mode code right after the live one
    val modeTypeCode = if (lessonMode == 5) {
        modeType + 1
    } else {
        modeType
    }
    // A missing or JSON-null id becomes 0 and is rejected by the check below.
    val planId = if (data.has("planId") && !data.isNull("planId")) data.optInt("planId") else 0
    val serviceId = if (data.has("serviceId") && !data.isNull("serviceId")) data.optInt("serviceId") else 0
    if (serviceId <= 0 || planId <= 0) {
        logInvalidData("serviceId or reservationId invalid", data)
        ToastUtils.showToast("课程数据错误")
        return null
    }
    val startTime = parseTime(data, "startTime")
    val endTime = parseTime(data, "endTime")
    if (startTime == null || endTime == null) {
        logInvalidData("startTime or endTime invalid", data)
        ToastUtils.showToast("课程时间错误")
        return null
    }
    val isFixedTime = data.optBoolean("isFixTime", false)
    // optString returns an empty string for a missing key, and takeIf turns that into null.
    val subjectName = data.optString("subject").takeIf { it.isNotEmpty() }
    if (subjectName.isNullOrEmpty()) {
        logInvalidData("subject is empty", data)
        ToastUtils.showToast("课程科目错误")
        return null
    }
    // An explicit subjectId wins over the lookup by subject name.
    val subjectId = if (data.has("subjectId") && !data.isNull("subjectId")) {
        data.optInt("subjectId")
    } else {
        getSubjectTypeByName(subjectName).subjectId
    }
    val levelCode = data.optString("level")
    // gradeName is preferred, and gradeCh is used only when gradeName is empty or missing;
    // studyContent and title follow the same rule below.
    val gradeCh = data.optString("gradeName").ifEmpty {
        data.optString("gradeCh")
    }
    if (gradeCh.isEmpty()) {
        logInvalidData("gradeName is empty", data)
        ToastUtils.showToast("课程年级错误")
        return null
    }
    val studyContent = data.optString("studyContent").ifEmpty {
        data.optString("title")
    }
    if (studyContent.isEmpty()) {
        logInvalidData("playName is empty", data)
        ToastUtils.showToast("课程标题错误")
        return null
    }
    val needShowPaper = data.optBoolean("needShowPaperFirst")
    // An empty or missing paperId is stored as null.
    val paperId = data.optString("paperId").takeIf { it.isNotEmpty() }

    // Example: saleType 2 with playback and level C gives saleId 5, modeTypeCode 35 and level 3. A
    // bookOrder of 0 becomes null, and fixedTimeSale needs isFixTime together with a positive
    // saleType.
    return PlayLesson(
        "",
        "",
        0,
        trainingId.toString(),
        "",
        saleId,
        modeTypeCode,
        // Level letters A to D map to 1 to 4, anything else to 5
        when (levelCode) {
            "A" -> 1
            "B" -> 2
            "C" -> 3
            "D" -> 4
            else -> 5
        },
        null,
        studyContent.trim(),
        null,
        subjectId,
        0,
        training = Training(
            reservationId = trainingId,
            serviceId = serviceId,
            levelKey = levelCode,
            startTime = startTime,
            endTime = endTime,
            paperId = paperId,
            trainingType = data.optInt("trainingType", 1),
            bookOrder = data.optInt("bookOrder").takeIf { it > 0 },
            planId = planId,
            lesson = lessonMode,
            fixedTimeSale = isFixedTime && saleType > 0,
            needShowPaperFirst = needShowPaper,
            isFixTime = isFixedTime
        ),
        gradeName = gradeCh
    )
}

/**
 * Sends a crash-report event with the fields checked above; with null data, most values fall back
 * to the string null and dataNull is true.
 */
private fun logInvalidData(message: String, data: JSONObject?) {
    val gradeCh = data?.optString("gradeName").takeIf { it?.isNotEmpty() == true }
        ?: data?.optString("gradeCh") ?: "null"
    val title = data?.optString("studyContent").takeIf { it?.isNotEmpty() == true }
        ?: data?.optString("title") ?: "null"

    CrashReportCenter.reportEventWithExtras(
        "PlayCustomCourseAction invalid data",
        message,
        mapOf<String, Any>(
            "action" to "playLesson",
            "trainingId" to (data?.optInt("trainingId") ?: "null"),
            "serviceId" to (data?.opt("serviceId") ?: "null"),
            "planId" to (data?.opt("planId") ?: "null"),
            "subject" to (data?.optString("subject") ?: "null"),
            "gradeName" to gradeCh,
            "playName" to title,
            "hasStartTime" to (data != null && data.has("startTime") && !data.isNull("startTime")),
            "hasEndTime" to (data != null && data.has("endTime") && !data.isNull("endTime")),
            "dataNull" to (data == null)
        )
    )
}

/**
 * Only non-empty strings are parsed, first in minute format and then with seconds. A result of 0
 * or less counts as a failure, and numeric values return null.
 */
private fun parseTime(data: JSONObject, key: String): Long? {
    if (!data.has(key) || data.isNull(key)) {
        return null
    }
    val value = data.opt(key)
    if (value is String) {
        if (value.isEmpty()) return null
        val millis = TimeUtil.parseDateMillis(value, "yyyy-MM-dd HH:mm").takeIf { it > 0 }
            ?: TimeUtil.parseDateMillis(value, "yyyy-MM-dd HH:mm:ss").takeIf { it > 0 }
        return millis
    }
    return null
}

/**
 * Runs setCurrentLearning inside CoroutineLauncher.launch and HttpRequest.requestSafe and ignores
 * its result; the handler passes 0 for any id the lesson lacks.
 */
fun uploadEnterTraining(reservationId: Int, serviceId: Int) {
    CoroutineLauncher.launch {
        HttpRequest.requestSafe {
            RetrofitClient.getService(ApiService::class.java).setCurrentLearning(reservationId, serviceId)
        }
    }
}
