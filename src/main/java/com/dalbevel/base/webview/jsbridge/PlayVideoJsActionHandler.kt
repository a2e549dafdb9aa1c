/*
 * Handles the "goToPlay" bridge action by turning the lesson arrays in the action's data object
 * into PlayLesson lists and passing them to PlayerUtils.playLessons. Missing data or an empty
 * current lesson list is reported through CrashReportCenter with a summary of the payload and
 * shown as a toast, and the action still counts as handled. When needCheckCanPlay is true or
 * absent, playback starts only from the callback of a free-course check; otherwise it starts at
 * once. Once attached, each refresh_lesson_segment_list event makes the page run
 * refreshPageDisplay one second later.
 */
package com.dalbevel.base.webview.jsbridge

import app.webview.jsbridge.WebViewJsHandler
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.utils.CrashReportCenter
import com.dalbevel.base.webview.WebViewHeadImmersiveActivity
import com.dalbevel.model.getSubjectTypeByName
import com.dalbevel.model.video.PlayLesson
import com.dalbevel.ui.play.utils.PlayerUtils
import com.dalbevel.utils.evaluateJs
import org.json.JSONArray
import org.json.JSONObject
import app.util2.ToastUtils
import java.util.ArrayList

class PlayVideoJsActionHandler : WebViewJsHandler {
    /**
     * Returns null when the key is absent or holds JSON null, where JSONObject.optInt would give
     * 0, so callers can chain fallback keys with ?:. For example, with no textbookId and
     * textBookId 7 the book id becomes 7.
     */
    private fun optInt(jsonObject: JSONObject, name: String): Int? {
        return if (jsonObject.has(name) && !jsonObject.isNull(name)) jsonObject.optInt(name) else null
    }

    /**
     * The action argument becomes the event's second value, the reason text, while the extras
     * always record "goToPlay". needCheckCanPlay is logged with its default of true, or as "null"
     * when there is no action object, and keys lists only the top-level keys.
     */
    private fun reportInvalidPlayData(action: String, actionObject: JSONObject?) {
        val actionData = actionObject?.optJSONObject("data")
        CrashReportCenter.reportEventWithExtras(
            "PlayVideoJsAction invalid data", action,
            mapOf(
                "action" to "goToPlay",
                "dataObjectNull" to (actionObject == null),
                "actionDataNull" to (actionData == null),
                "currentLessonCount" to (actionData?.optJSONArray("currentLesson")?.length() ?: 0),
                "nextLessonsCount" to (actionData?.optJSONArray("nextLessons")?.length() ?: 0),
                "needCheckCanPlay" to (actionObject?.optBoolean("needCheckCanPlay", true) ?: "null"),
                "keys" to (actionObject?.keys()?.asSequence()?.joinToString() ?: "null")
            )
        )
    }

    private fun JSONObject.toPlayLesson(): PlayLesson {
        // Tries authCourseId, then authId, and uses 0 when neither is set.
        val authId = optInt(this, "authCourseId") ?: optInt(this, "authId") ?: 0
        val authType = optInt("authType")
        val playId = optString("playId")
        // Falls back to the subject name when no subject id is given
        val subjectId = if (has("subjectId")) optInt("subjectId") else getSubjectTypeByName(optString("subjectName")).subjectId
        val source = optInt("playType")
        val bookId = optInt(this, "textbookId") ?: optInt(this, "textBookId") ?: 0
        val grade = optInt("level")
        val gradeName = optString("levelName")
        val name = optString("playName")
        val salesCourseId = optString("salesCourseGuid")
        val realCourseId = optString("realCourseGuid")
        val courseCode = optString("courseCode")
        val startSectionId = optString("startSectionId")
        val cover = optString("lessonCover")
        val gradeTypeName = optString("gradeName")
        val labelId = optInt(this, "labelId")
        val filterTypeInt = optInt(this, "filterType")
        // A missing filterType is stored as -1, while a missing labelId stays null.
        val filterType = filterTypeInt ?: -1
        // An absent key means the lesson needs an auth check; a present key is read with
        // optBoolean.
        val needCheckAuth = if (has("needCheckAuth")) optBoolean("needCheckAuth") else true
        val courseViewType = optString("viewType").takeIf { it.isNotEmpty() }
        val subjectSpecialName = optString("specialName").takeIf { it.isNotEmpty() }
        // Empty strings become null. The special type id is trimmed and parsed, so " 12 " gives 12
        // and "abc" gives null.
        val subjectSpecialId = optString("specialTypeID").trim().takeIf { it.isNotEmpty() }?.toIntOrNull()
        // With playType 1, realCourseGuid "r" and playId "p", the id is "1-r-p". With playType 2,
        // textbook 5, level 3 and playId "p", it is "2-5-3-p". Every other type gets an empty
        // string.
        val correlationId = when (source) {
            1 -> "${source}-${realCourseId}-$playId"
            2 -> "${source}-${bookId}-${grade}-$playId"
            else -> ""
        }
        return PlayLesson(
            salesCourseGuid = salesCourseId,
            realCourseGuid = realCourseId,
            textbookId = bookId,
            playId = playId,
            combineLessonId = correlationId,
            playType = source,
            authType = authType,
            level = grade,
            levelName = gradeName,
            gradeName = gradeTypeName,
            playName = name,
            subjectId = subjectId,
            authCourseId = authId,
            courseCode = courseCode,
            labelId = labelId,
            startSectionId = startSectionId,
            lessonCover = cover,
            needCheckAuth = needCheckAuth,
            filterType = filterType,
            hasMicro = optBoolean("hasMicro"),
            isSpecialCourse = optBoolean("isSubjectSpecial") || optBoolean("isSpecialCourse"),
            viewType = courseViewType,
            specialName = subjectSpecialName,
            specialTypeID = subjectSpecialId
        )
    }

    /**
     * A null array gives an empty list. Entries that are not JSON objects are skipped silently, so
     * the list can be shorter than the array.
     */
    private fun JSONArray?.toPlayLessons(): ArrayList<PlayLesson> {
        val result = arrayListOf<PlayLesson>()
        if (this == null) return result
        for (i in 0 until length()) {
            optJSONObject(i)?.let { result.add(it.toPlayLesson()) }
        }
        return result
    }

    override fun handle(
        host: WebViewHeadImmersiveActivity,
        action: String?,
        actionObject: JSONObject?,
        callbackId: String?
    ): Boolean {
        // Returning false leaves the action to other handlers; every later path returns true.
        if (action != "goToPlay") return false
        val actionData = actionObject?.optJSONObject("data")
        if (actionData == null) {
            reportInvalidPlayData("actionData is null", actionObject)
            ToastUtils.showToast("视频信息错误")
            return true
        }
        // The list is also empty when currentLesson is missing or none of its entries is an
        // object.
        val playlist = actionData.optJSONArray("currentLesson").toPlayLessons()
        if (playlist.isEmpty()) {
            reportInvalidPlayData("currentLesson is empty", actionObject)
            ToastUtils.showToast("视频信息错误")
            return true
        }
        // A missing or empty nextLessons array is passed on as null, not as an empty list.
        val nextPlaylist = 
            actionData.optJSONArray("nextLessons").toPlayLessons().takeIf { 
                it.isNotEmpty() 
            }
        // The !! cannot fail here because a non-null actionData means actionObject was non-null.
        val needCheckCanPlay = actionObject!!.optBoolean("needCheckCanPlay", true)
        val courseInfoType = actionObject.optBoolean("courseInfoType", true)
        if (needCheckCanPlay) {
            // The lessons start only if the check invokes this callback.
            PlayerUtils.checkCanPlayFreeCourse(host, null, courseInfoType) {
                PlayerUtils.playLessons(host, playlist, nextPlaylist)
            }
        } else {
            PlayerUtils.playLessons(host, playlist, nextPlaylist)
        }
        return true
    }

    override fun onAttach(host: WebViewHeadImmersiveActivity) {
        // The observer is tied to the host's lifecycle. The Int payload is ignored.
        LiveEventBus.get("refresh_lesson_segment_list", Int::class.java).observe(host) {
            host.webView.postDelayed({
                host.webView.evaluateJs("refreshPageDisplay('playVideoBack')")
            }, 1000L)
        }
    }
}
