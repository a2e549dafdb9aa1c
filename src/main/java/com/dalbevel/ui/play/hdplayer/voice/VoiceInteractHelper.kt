/*
 * Schedules voice interactions during playback of one video section, asks for microphone
 * permission, and reports finished interactions to the server. loadSection fills the list of
 * inspirings; the player then polls getInteractionToShow with the playback time in milliseconds. A
 * first poll inside an inspiring's lead-in window arms the helper, a later poll starts loading its
 * content, and a poll shortly after its showTime returns the loaded model. Polls return null after
 * that until reset is called. Permission results, pauses and closing are passed back through the
 * four callback properties.
 */
package com.dalbevel.ui.play.hdplayer.voice

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.os.Build
import android.util.Base64
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import app.network.ApiService
import com.google.gson.Gson
import com.zenvaro.http.HttpRequest
import com.zenvaro.jd100.R
import com.dalbevel.model.VoiceInteract
import com.dalbevel.model.VoiceInteractJson
import com.dalbevel.model.VoiceInteractModel
import com.dalbevel.model.VoiceScoreType
import com.dalbevel.model.video.Inspiring
import com.dalbevel.model.video.Section
import app.util2.DeviceIdHelper
import app.dialog4.CustomAlertDialog as CommonDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import result.RetrofitClient as ApiFactory
import permission.PermissionUtils
import app.listen.TimeStatsUtils
import app.util2.AppUtils as AppSettingsUtils
import app.util.Logger as LogUtils
import app.util2.TimeUtil as TimeUtils

class VoiceInteractHelper(
    private val context: Activity,
    private val timeStatsUtils: TimeStatsUtils
) {

    /**
     * Once true, getInteractionToShow returns null for every time until reset.
     */
    private var shown = false

    /**
     * Set by a poll inside a lead-in window; content loading starts on the next such poll.
     */
    private var pending = false

    private var timeStatsStarted = false

    private var model: VoiceInteractModel? = null

    /**
     * Id of the content last requested, or -1 for none; responses for other ids are discarded.
     */
    private var currentContentId: Int = -1

    private val inspirings = mutableListOf<Inspiring>()

    private lateinit var section: Section

    /**
     * Read once at construction, so a later change is not seen by this instance.
     */
    private val disabled: Boolean = DeviceIdHelper.isRestricted()

    var grantedCallback: (() -> Unit)? = null
    var deniedCallback: (() -> Unit)? = null
    var pauseCallback: (() -> Unit)? = null
    var completeCallback: (() -> Unit)? = null

    /**
     * The system permission prompt is launched at most once per instance; later requests without
     * the permission go straight to deniedCallback.
     */
    private var permissionRequested = false

    private val permissionLauncher: ActivityResultLauncher<String>

    /**
     * Registration happens in the constructor because activity-result launchers must be registered
     * before the activity starts; a context that is not an AppCompatActivity fails the cast here.
     */
    init {
        permissionLauncher =
            (context as AppCompatActivity).registerForActivityResult(ActivityResultContracts.RequestPermission()) {
                onPermissionResult(it)
            }
    }

    private fun loadInteractData(inspiring: Inspiring) {
        // This interaction type has no content to request
        if (inspiring.interactionType == 4002) {
            model = VoiceInteractModel(inspiring, null)
            return
        }
        VoiceScoreUtils.init()
        // Both the id check inside the block and the one after it skip responses for an
        // interaction that is no longer current.
        GlobalScope.launch(Dispatchers.Main) {
            val resource = HttpRequest.request {
                val service = ApiFactory.create(ApiService::class.java)
                val voiceInteractContent = service.getVoiceInteractContent(inspiring.interactionContentId)
                val content = voiceInteractContent.content
                val voiceInteractJson = Gson().fromJson(content, VoiceInteractJson::class.java)

                val voiceInteract = VoiceInteract()
                voiceInteract.doCount = voiceInteractContent.doCount
                voiceInteract.content = voiceInteractJson.content
                voiceInteract.sectionId = section.sectionId
                voiceInteract.lessonRand = section.lessonRand
                voiceInteract.cellRand = section.cellRand
                voiceInteract.trainingId = section.trainingId
                voiceInteract.customId = section.customId
                // An unmatched mark_type leaves voiceScoreType at the default that VoiceInteract
                // gives it.
                when (voiceInteractJson.mark_type) {
                    VoiceScoreType.WORD.value -> voiceInteract.voiceScoreType = VoiceScoreType.WORD
                    VoiceScoreType.VOCABULARY.value -> voiceInteract.voiceScoreType = VoiceScoreType.VOCABULARY
                    VoiceScoreType.SENTENCE.value -> voiceInteract.voiceScoreType = VoiceScoreType.SENTENCE
                    VoiceScoreType.PARAGRAPH.value -> voiceInteract.voiceScoreType = VoiceScoreType.PARAGRAPH
                    VoiceScoreType.SOUND_MARK.value -> voiceInteract.voiceScoreType = VoiceScoreType.SOUND_MARK
                }

                if (inspiring.interactionContentId == currentContentId) {
                    model = VoiceInteractModel(inspiring, voiceInteract)
                }
            }
            // Clearing the id after a failed load lets the next poll in the same window request it
            // again.
            if (inspiring.interactionContentId == currentContentId && !resource.isSuccess()) {
                currentContentId = -1
            }
        }
    }

    /**
     * The window is the 2000 ms before showTime, excluding showTime; for showTime 10000 it is 8000
     * to 9999, and the first match in list order wins.
     */
    private fun findCurrentInspiring(time: Int): Inspiring? {
        inspirings.forEach {
            if ((time in (it.showTime - 2000) until it.showTime)) {
                return it
            }
        }
        return null
    }

    /**
     * Matches from showTime to 1000 ms after it, both ends included; for showTime 10000 that is
     * 10000 to 11000.
     */
    private fun findRecentInspiring(time: Int): Inspiring? {
        inspirings.forEach {
            if ((time in it.showTime..(it.showTime + 1000))) {
                return it
            }
        }
        return null
    }

    /**
     * Denial opens a dialog; only its cancel button calls deniedCallback, while the settings
     * button opens the app settings without calling either callback.
     */
    private fun onPermissionResult(granted: Boolean) {
        if (granted) {
            grantedCallback?.invoke()
        } else {
            CommonDialog.Builder(context)
                .title(R.string.permission_require_fail)
                .message("示例应用无法需获取录音权限。语音互动功能无法使用，请开启权限后再使用。")
                .messageColor(R.color.textBlackLow)
                .negativeButton(R.string.cancel, ::onPermissionDenyCancel)
                .positiveButton(R.string.now_setting, ::openAppSettings)
                .create()
                .show()
        }
    }

    private fun onPermissionDenyCancel(dialog: DialogInterface, index: Int) {
        deniedCallback?.invoke()
    }

    private fun openAppSettings(dialog: DialogInterface, index: Int) {
        AppSettingsUtils.openAppSettings(context)
    }

    fun startTimeStats() {
        timeStatsStarted = true
        // Reset comes before start so each interaction is timed from zero.
        timeStatsUtils.reset()
        timeStatsUtils.start()
    }

    fun requestRecordPermission() {
        // Below API 23 permissions are granted at install, so none is requested.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            grantedCallback?.invoke()
            return
        }
        if (PermissionUtils.hasPermission(
                context,
                Manifest.permission.RECORD_AUDIO
            )
        ) {
            grantedCallback?.invoke()
        } else {
            if (permissionRequested) {
                deniedCallback?.invoke()
                return
            }
            permissionRequested = true
            permissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
        }
    }

    /**
     * Example with showTime 10000: a poll at 8100 sets pending, one at 8300 starts the load, and a
     * poll from 10000 to 11000 returns the model if the load has finished by then.
     */
    fun getInteractionToShow(time: Int): VoiceInteractModel? {
        if (shown || disabled) {
            return null
        }
        val current = findCurrentInspiring(time)
        if (!pending) {
            pending = current != null
            return null
        }
        if (current != null) {
            // Avoids requesting the same content again on every poll inside the window.
            if (current.interactionContentId == currentContentId) {
                return null
            }
            currentContentId = current.interactionContentId
            LogUtils.d("语音互动 获取数据")
            loadInteractData(current)
            return null
        }
        val recent = findRecentInspiring(time)
        // The model must belong to the same inspiring; an earlier model for another one is not
        // returned.
        if (recent != null && recent.interactionContentId == model?.inspiring?.interactionContentId) {
            shown = true
            LogUtils.d("语音互动 可以展示")
            return model
        }
        return null
    }

    /**
     * Also true when permission has not yet been asked, so the caller can still trigger the
     * prompt.
     */
    fun canRecord(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true
        }
        if (PermissionUtils.hasPermission(
                context,
                Manifest.permission.RECORD_AUDIO
            )
        ) {
            return true
        }
        return !permissionRequested
    }

    /**
     * Keeps the inspiring list and permissionRequested, so the permission prompt is not shown
     * again after a reset.
     */
    fun reset() {
        shown = false
        pending = false
        currentContentId = -1
        model = null
        timeStatsStarted = false
    }

    fun onInteractionClosed() {
        // Stops any scoring in progress before completeCallback runs.
        VoiceScoreUtils.cancel()
        completeCallback?.invoke()
    }

    fun onPause() {
        // pauseCallback fires only while timing is active, so pausing before startTimeStats does
        // nothing.
        if (timeStatsStarted) {
            timeStatsUtils.pause()
            pauseCallback?.invoke()
        }
    }

    fun onResume() {
        if (timeStatsStarted) {
            timeStatsUtils.start()
        }
    }

    /**
     * Sends without waiting; the response is not used. When voiceInteract is null, as for the type
     * that loads no content, the section fields are sent as empty string or zero.
     */
    fun reportVoiceInteract(interact: VoiceInteractModel, isAuto: Int) {
        val inspiring = interact.inspiring
        val params = HashMap<String, Any>()
        // Seconds since the epoch; the timestamp sent is the Base64 of these digits followed by a
        // fixed suffix, with no line wrapping.
        val time = TimeUtils.currentTimeMillis() / 1000
        params["interactionDataId"] = inspiring.interactionDataId
        val timeBase64 =
            Base64.encodeToString(
                (time.toString() + "exampleapp").toByteArray(Charsets.UTF_8),
                Base64.NO_WRAP
            )
        params["timeStamp"] = timeBase64
        params["interactionContentId"] = inspiring.interactionContentId
        val voiceInteract = interact.voiceInteract
        params["sectionId"] = voiceInteract?.sectionId ?: ""
        params["interactionType"] = inspiring.interactionType
        params["source"] = isAuto
        params["platformType"] = 1
        // Adds one to the server's count of earlier attempts, so a first attempt sends 1.
        params["doTime"] = (voiceInteract?.doCount ?: 0) + 1
        params["doItSelf"] = 1
        params["cellRand"] = voiceInteract?.cellRand ?: 0L
        params["lessonRand"] = voiceInteract?.lessonRand ?: 0L
        params["trainingId"] = voiceInteract?.trainingId ?: 0
        params["customId"] = voiceInteract?.customId ?: 0
        // GlobalScope is not tied to the activity, so the report can still be sent after the
        // screen closes.
        GlobalScope.launch(Dispatchers.Main) {
            HttpRequest.request {
                ApiFactory.create(ApiService::class.java).reportVoiceInteract(params)
            }
        }
    }

    /**
     * Must be called before content loads, because loadInteractData reads the lateinit section. A
     * null video or list leaves the list empty, so no interaction is offered.
     */
    fun loadSection(section: Section) {
        this.section = section
        inspirings.clear()
        section.video?.voiceInteractionList?.forEach {
            inspirings.add(it)
        }
    }
}
