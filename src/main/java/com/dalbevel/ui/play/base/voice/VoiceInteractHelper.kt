/*
 * Decides when a voice interaction embedded in a lesson video should appear, fetches its content
 * beforehand, and handles the microphone permission and timing stats around it. bindSection loads
 * the section's interaction list and clears the per-section state. The player then calls
 * tryShowInteract on each playback tick: a first hit arms the check, a later hit starts a
 * background fetch, and once the show time passes the fetched model is returned a single time.
 * Fetch results return to the main thread and are dropped unless currentContentId still matches.
 * After release every public entry point returns early, except clearCallbacks, reset and
 * reportVoiceInteract.
 */
package com.dalbevel.ui.play.base.voice

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.os.Build
import android.util.Base64
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.zenvaro.http.HttpRequest
import com.zenvaro.jd100.R
import com.dalbevel.model.VoiceInteract
import com.dalbevel.model.VoiceInteractJson
import com.dalbevel.model.VoiceInteractModel
import com.dalbevel.model.VoiceScoreType
import com.dalbevel.model.video.Inspiring
import com.dalbevel.model.video.Section
import app.runtime.CoroutineLauncher
import app.network.ApiService
import app.common.DeviceInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.google.gson.Gson
import app.dialog4.CustomAlertDialog
import app.voice.VoiceScoreManager
import permission.PermissionUtils
import result.RetrofitClient
import app.util2.AppUtils
import app.util.Logger
import app.util2.TimeUtil
import app.listen.TimeStatsUtils

/**
 * The activity must be an AppCompatActivity, because of the casts in permissionLauncher and
 * requestVoiceData. The helper must also be built before that activity is STARTED, since
 * registerForActivityResult runs during construction.
 */
class VoiceInteractHelper(
    private val activity: Activity,
    private val timeStatsUtils: TimeStatsUtils
) {
    /**
     * Must be set by bindSection before any fetch, otherwise reading it throws.
     */
    private lateinit var section: Section
    private var model: VoiceInteractModel? = null

    private var onPermissionGranted: (() -> Unit)? = null
    private var onPermissionDenied: (() -> Unit)? = null
    private var onPause: (() -> Unit)? = null
    private var onRelease: (() -> Unit)? = null

    private val inspirings = mutableListOf<Inspiring>()
    /**
     * Set once a model has been returned, which blocks any further show until reset or
     * bindSection.
     */
    private var _interactShown = false
    /**
     * Becomes true only when a tryShowInteract call finds an interaction in its lead-in window, so
     * fetching starts no earlier than the following tick.
     */
    private var _checkedOnce = false
    private var _timeStatsStarted = false
    private val disabledByConfig: Boolean = DeviceInfo.isT8Device()
    /**
     * Records that the system dialog has been launched once, so later requests go straight to the
     * denied path.
     */
    private var permissionRequested = false

    /**
     * Content id being fetched or already loaded; -1 means none, which lets the next tick retry.
     */
    private var currentContentId = -1
    private var _released = false
    private var dataJob: Job? = null

    private val permissionLauncher: ActivityResultLauncher<String> =
        (activity as AppCompatActivity).registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { granted -> onPermissionResult(granted) }

    private fun requestVoiceData(inspiring: Inspiring) {
        if (_released) return
        // Type 4002 builds its model locally with no voice content, so it skips both the engine
        // setup and the network call.
        if (inspiring.interactionType == 4002) {
            model = VoiceInteractModel(inspiring, null)
            return
        }
        VoiceScoreManager.initEngine()

        val contentId = inspiring.interactionContentId
        val sec = section

        // Only one fetch runs at a time; a newer request cancels the older one.
        dataJob?.cancel()
        dataJob = (activity as AppCompatActivity).lifecycleScope.launch(Dispatchers.IO) {
            // Assigned inside the wrapper block, so it stays null when the request throws before
            // completing.
            var pendingModel: VoiceInteractModel? = null
            val result = HttpRequest.withDataWrapper {
                val voiceContent = RetrofitClient.getService(ApiService::class.java)
                    .getVoiceInteract(contentId)
                val voiceInteractJson =
                    Gson().fromJson(voiceContent.content, VoiceInteractJson::class.java)
                val voiceInteract = VoiceInteract().apply {
                    doCount = voiceContent.doCount
                    content = voiceInteractJson.content
                    sectionId = sec.sectionId
                    lessonRand = sec.lessonRand
                    cellRand = sec.cellRand
                    trainingId = sec.trainingId
                    customId = sec.customId
                    // An unknown mark type leaves the default score type
                    when (voiceInteractJson.mark_type) {
                        VoiceScoreType.WORD.value -> voiceScoreType = VoiceScoreType.WORD
                        VoiceScoreType.VOCABULARY.value -> voiceScoreType = VoiceScoreType.VOCABULARY
                        VoiceScoreType.SENTENCE.value -> voiceScoreType = VoiceScoreType.SENTENCE
                        VoiceScoreType.PARAGRAPH.value -> voiceScoreType = VoiceScoreType.PARAGRAPH
                        VoiceScoreType.SOUND_MARK.value -> voiceScoreType = VoiceScoreType.SOUND_MARK
                    }
                }
                pendingModel = VoiceInteractModel(inspiring, voiceInteract)
            }
            withContext(Dispatchers.Main) {
                // Drop the result if released or a different interaction was requested meanwhile
                if (!isActive || _released || contentId != currentContentId) return@withContext
                // Clearing the id makes the next tick inside the lead-in window start the fetch
                // again.
                if (!result.isSuccess()) {
                    currentContentId = -1
                    return@withContext
                }
                model = pendingModel
            }
        }
    }

    // Interaction that starts within the next two seconds
    private fun findInspiringBefore(time: Int): Inspiring? {
        for (inspiring in inspirings) {
            // Example: showTime 10000 gives the window from 8000 up to, but not including, 10000.
            // The first matching entry in list order wins.
            val startShowTime = inspiring.showTime - 2000
            if (time < inspiring.showTime && startShowTime <= time) {
                return inspiring
            }
        }
        return null
    }

    // Interaction whose show time passed no more than one second ago
    private fun findInspiringAfter(time: Int): Inspiring? {
        for (inspiring in inspirings) {
            // Example: showTime 10000 matches times from 10000 through 11000, with both ends
            // included.
            if (time > inspiring.showTime + 1000 || inspiring.showTime > time) continue
            return inspiring
        }
        return null
    }

    private fun onPermissionResult(granted: Boolean) {
        if (_released) return
        if (granted) {
            onPermissionGranted?.invoke()
            return
        }
        val activity = activity
        // A dialog cannot be shown on a finishing or destroyed activity, so the denial is dropped
        // silently and no callback runs.
        if (activity.isFinishing || activity.isDestroyed) return

        CustomAlertDialog.AlertDialogBuilder(activity)
            .setTitle(R.string.permission_require_fail)
            .setMessage("示例课堂无法获取录音权限。语音互动功能无法使用，请开启权限后再使用。")
            .setPositiveColorRes(R.color.textBlackLow)
            .setPositiveButton(R.string.cancel) { dialog, which ->
                onPermissionDeny(dialog, which)
            }
            .setNegativeButton(R.string.now_setting) { dialog, which ->
                onOpenSetting(dialog, which)
            }
            .create()
            .show()
    }

    private fun onPermissionDeny(dialog: DialogInterface, which: Int) {
        onPermissionDenied?.invoke()
    }

    private fun onOpenSetting(dialog: DialogInterface, which: Int) {
        AppUtils.openAppSettings(activity)
    }

    fun startTimeStats() {
        if (_released) return
        _timeStatsStarted = true
        // start is followed by resume, so timing is running straight after this call.
        timeStatsUtils.start()
        timeStatsUtils.resume()
    }

    fun requestRecordPermission() {
        if (_released) return
        // Before Android M, permissions are granted at install time, so it counts as granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            onPermissionGranted?.invoke()
            return
        }

        val granted = PermissionUtils.hasPermission(activity, Manifest.permission.RECORD_AUDIO)
        if (granted) {
            onPermissionGranted?.invoke()
            return
        }

        if (permissionRequested) {
            onPermissionDenied?.invoke()
            return
        }

        permissionRequested = true
        permissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
    }

    /**
     * Example with showTime 10000: a tick at 8500 only arms the check, a tick at 9000 starts the
     * fetch, and a tick at 10200 returns the model if it has loaded. If the fetch is still pending
     * by 11000, that interaction is skipped.
     */
    fun tryShowInteract(time: Int): VoiceInteractModel? {
        if (_released) return null
        if (_interactShown || disabledByConfig) return null
        val inspiringBefore = findInspiringBefore(time)
        if (!_checkedOnce) {
            _checkedOnce = inspiringBefore != null
            return null
        }

        if (inspiringBefore != null) {
            // Repeated ticks inside the window do not restart a fetch that is running or already
            // done.
            if (inspiringBefore.interactionContentId == currentContentId) return null
            currentContentId = inspiringBefore.interactionContentId
            Logger.d("语音互动 获取数据")
            requestVoiceData(inspiringBefore)
            return null
        }

        val inspiringAfter = findInspiringAfter(time)
        // The returned model must belong to the interaction whose show time just passed, not to a
        // stale one.
        if (inspiringAfter != null && inspiringAfter.interactionContentId == model?.inspiring?.interactionContentId) {
            _interactShown = true
            Logger.d("语音互动 可以展示")
            return model
        }

        return null
    }

    fun clearCallbacks() {
        onPermissionGranted = null
        onPermissionDenied = null
        onPause = null
        onRelease = null
    }

    fun isPermissionAvailable(): Boolean {
        if (_released) return false
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true
        // Also returns true while the permission has not yet been requested, because a request can
        // still succeed.
        return PermissionUtils.hasPermission(activity, Manifest.permission.RECORD_AUDIO) ||
            !permissionRequested
    }

    /**
     * Unlike bindSection, this keeps the section, its interaction list and permissionRequested, so
     * the same section can be replayed.
     */
    fun reset() {
        dataJob?.cancel()
        _interactShown = false
        _checkedOnce = false
        currentContentId = -1
        model = null
        _timeStatsStarted = false
    }

    fun release() {
        if (_released) return
        _released = true
        dataJob?.cancel()
        dataJob = null
        VoiceScoreManager.cancelEvaluation()
        // onRelease runs before clearCallbacks, otherwise it would already be null and never be
        // invoked.
        onRelease?.invoke()
        clearCallbacks()
        inspirings.clear()
        model = null
        _timeStatsStarted = false
    }

    fun pauseTimeStats() {
        if (_released) return
        // Without a prior startTimeStats there is nothing to pause, and onPause does not fire
        // either.
        if (!_timeStatsStarted) return
        timeStatsUtils.pause()
        onPause?.invoke()
    }

    fun resumeTimeStats() {
        if (_released) return
        if (!_timeStatsStarted) return
        timeStatsUtils.resume()
    }

    /**
     * The report is fire-and-forget on CoroutineLauncher, not the activity lifecycle scope, so it
     * is not tied to the activity's lifecycle. For type 4002 there is no voiceInteract, so the
     * section and id fields fall back to empty or zero values.
     */
    fun reportVoiceInteract(interact: VoiceInteractModel, source: Int) {
        val inspiring = interact.inspiring
        val interactionDataId = inspiring.interactionDataId
        val map = HashMap<String, Any>()
        val timestamp = (TimeUtil.getServerTimeMillis() / 1000L).toString()
        map["interactionDataId"] = interactionDataId
        // Timestamp in seconds with a fixed suffix, Base64 encoded
        val key = "${timestamp}SALT_PLACEHOLDER".toByteArray(Charsets.UTF_8)
        val enKey = Base64.encodeToString(key, Base64.NO_WRAP)
        map["timeStamp"] = enKey
        map["interactionContentId"] = inspiring.interactionContentId
        map["sectionId"] = interact.voiceInteract?.sectionId ?: ""
        map["interactionType"] = inspiring.interactionType
        map["source"] = source
        map["platformType"] = 1
        // Counts the current attempt on top of the server's count; for example, doCount 2 is sent
        // as 3.
        map["doTime"] = (interact.voiceInteract?.doCount ?: 0) + 1
        map["doItSelf"] = 1
        map["cellRand"] = interact.voiceInteract?.cellRand ?: 0L
        map["lessonRand"] = interact.voiceInteract?.lessonRand ?: 0L
        map["trainingId"] = interact.voiceInteract?.trainingId ?: 0
        map["customId"] = interact.voiceInteract?.customId ?: 0
        CoroutineLauncher.launch(Dispatchers.IO) {
            HttpRequest.withDataWrapper {
                RetrofitClient.getService(ApiService::class.java)
                    .reportVoice(map)
            }
        }
    }

    fun bindSection(section: Section) {
        if (_released) return
        // Cancelling first stops a result from the previous section from being applied to the new
        // one.
        dataJob?.cancel()
        this.section = section
        inspirings.clear()
        model = null
        _interactShown = false
        _checkedOnce = false
        currentContentId = -1
        _timeStatsStarted = false

        // A video with no list leaves inspirings empty, so tryShowInteract never finds anything.
        section.video?.voiceInteractionList?.let { list ->
            for (inspiring in list) {
                inspirings.add(inspiring)
            }
        }
    }

    fun setOnPermissionGranted(callback: (() -> Unit)?) {
        onPermissionGranted = callback
    }

    fun setOnPermissionDenied(callback: (() -> Unit)?) {
        onPermissionDenied = callback
    }

    fun setOnPause(callback: (() -> Unit)?) {
        onPause = callback
    }

    fun setOnRelease(callback: (() -> Unit)?) {
        onRelease = callback
    }
}
