/*
 * Uploads the WebView's JavaScript error-level console messages as error logs, tagged with the
 * app's version and the user's token.
 */
package com.dalbevel.ui.recite_word

import android.webkit.ConsoleMessage

import androidx.lifecycle.viewModelScope

import com.dalbevel.MainApplication
import com.dalbevel.utils.UserUtils

import app.network.ApiService as TeacherApi

import app.base.BaseViewModel

import kotlinx.coroutines.Dispatchers

import kotlinx.coroutines.launch

import result.RetrofitClient as ApiServiceProvider

import app.util2.AppUtils
import app.util2.TimeUtil as TimeUtils

class ReciteWordsViewModel : BaseViewModel() {
    /**
     * The upload runs on the dispatcher Dispatchers.IO, inside BaseViewModel's request wrapper.
     */
    fun uploadWebViewError(consoleMessage: ConsoleMessage) = viewModelScope.launch(Dispatchers.IO) {
        requestValue {
            val teacherApi = ApiServiceProvider.create(TeacherApi::class.java)
            val token = UserUtils.getInstance().getToken()
            val extra = "os = android,versionName = " + AppUtils.getVersionName(MainApplication.getInstance()) + ",webview"
            // The log text joins server time, level, message, source and line as comma-separated
            // "key = value" pairs; "reciteWords = true" marks where the log came from.
            val message = "serverTime = " + TimeUtils.getServerTime() + ",mLevel = " + consoleMessage.messageLevel() + ",mMessage = " + consoleMessage.message() + ",mSourceId = " + consoleMessage.sourceId() + ",mLineNumber = " + consoleMessage.lineNumber() + ",reciteWords = true"
            // The first argument is passed as null and the level is fixed to "error" for every
            // upload.
            teacherApi.uploadLog(
                null,
                token,
                "error",
                extra,
                message
            )
        }
    }
}
