/*
 * Builds a subtitle-correction feedback payload for one subtitle line of a section and returns the
 * raw response from addSubtitlesFeedback.
 */
package com.dalbevel.ui.play.base

import android.text.Html
import app.network.ApiService
import com.dalbevel.model.video.Section
import app.network.ApiResponse
import result.RetrofitClient
import subtitle.Subtitle

internal suspend fun subtitleCorrectionRequest(
    section: Section,
    subtitle: Subtitle
): ApiResponse {
    val params = linkedMapOf<String, Any>()
    params["sectionId"] = section.sectionId.toInt()
    params["grade"] = section.gradeName ?: ""
    params["subtitlesIndex"] = subtitle.index
    // A missing start or end time is sent as an empty string.
    params["subtitlesStartTime"] = subtitle.start?.format("hh:mm:ss,ms") ?: ""
    params["subtitlesEndTime"] = subtitle.end?.format("hh:mm:ss,ms") ?: ""
    val text = subtitle.content
    // Html.fromHtml drops the markup, so the old text is sent as plain text.
    params["subtitlesOld"] = Html.fromHtml(text).toString()
    // No new text is sent, and the error type is fixed at 2.
    params["subtitlesNew"] = ""
    params["subtitlesErrorType"] = 2
    return RetrofitClient.getApiService(ApiService::class.java)
        .addSubtitlesFeedback(params)
}
