/*
 * Provides a tap-to-toggle voice recording view: a centred VoiceView starts recording on one tap
 * and stops on the next. Starting goes through a RECORD_AUDIO permission check, which may show a
 * rationale dialog or launch the registered request, whose result re-enters the start path. A
 * successful start writes to a fresh file through MediaRecorder and spawns VoiceLevelThread, which
 * polls the shared volatile recorder and feeds levels to the VoiceView. Stopping, by tap or by
 * detaching from the window, halts that thread before stopping and releasing the recorder, then
 * reports the file path and elapsed milliseconds to the RecordListener.
 */
package com.dalbevel.widget.record

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.media.MediaRecorder
import android.os.Build
import android.util.AttributeSet
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import com.zenvaro.jd100.R
import com.lanvatia.aiengine.RecordListener
import app.util.Logger
import app.util2.FileUtils
import kotlin.math.min

class RecordLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Registered in init, so the view must be constructed before the hosting activity reaches
     * STARTED; results arrive in onPermissionResult.
     */
    private val permission: androidx.activity.result.ActivityResultLauncher<String>
    private var recordListener: RecordListener? = null
    /**
     * Volatile because VoiceLevelThread reads it on its own thread while the main thread replaces
     * and clears it.
     */
    @Volatile
    private var recorder: MediaRecorder? = null
    /**
     * True only between a successful startRecording and finishRecord, so it keeps finishRecord
     * from running its stop path twice.
     */
    private var recording = false
    private var startTime: Long = 0
    private var voiceThread: VoiceLevelThread? = null
    private var voiceView: VoiceView? = null
    /**
     * Empty until startRecording assigns a fresh path; stopRecording passes the same path to the
     * finish callback.
     */
    private var outputPath = ""

    init {
        addVoiceView()
        // The cast throws if the view is hosted by anything other than an AppCompatActivity.
        permission = (context as AppCompatActivity).registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.RequestPermission()) { granted ->
            onPermissionResult(context, granted)
        }
    }

    private fun addVoiceView(): Unit {
        this.voiceView = VoiceView(this.context)
        // -2 is WRAP_CONTENT and 0 is the parent id, so constraining all four sides centres the
        // view in this layout.
        val constraintLayout4 = ConstraintLayout.LayoutParams(-2, -2)
        constraintLayout4.leftToLeft = 0
        constraintLayout4.topToTop = 0
        constraintLayout4.rightToRight = 0
        constraintLayout4.bottomToBottom = 0
        addView(this.voiceView, constraintLayout4)
        val voiceView2 = this.voiceView
        if (voiceView2 != null) {
            voiceView2.setOnClickListener { view ->
                // Ignores clicks repeated within one second
                if (app.util2.ClickThrottle.isFastClick("com/dalbevel/widget/record/RecordLayout\$addWaveView\$1onClick(Landroid/view/View;)V", 1000L)) {
                    return@setOnClickListener
                }
                // beginRecording returns Unit, so the elvis branch runs only when takeIf yields
                // null, that is while recording; each tap therefore toggles.
                Logger.e("onCLick  voiceView"); isRecording().takeIf { !it }?.run { beginRecording() } ?: finishRecord()
            }
        }
    }

    private fun checkPermissionAndStart(): Unit {
        // Below API 23 the permission is granted at install time, so recording starts directly.
        if (Build.VERSION.SDK_INT < 23) {
            startRecording()
        } else if (permissions.dispatcher.PermissionUtils.hasSelfPermissions(context, "android.permission.RECORD_AUDIO")) {
            startRecording()
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this.context as Activity, "android.permission.RECORD_AUDIO")) {
            // The rationale dialog's positive button leads to the same permission request as the
            // final branch.
            app.dialog4.CustomAlertDialog.Builder(this.context).setTitle(R.string.permission_require).setMessageRes(R.string.permission_audio_record_info).setCancelable(true).setCanceledOnTouchOutside(true).setPositiveButton(R.string.next_step, ::requestPermissionAfterRationale).create().show()
        } else {
            requestRecordPermission()
        }
    }

    private fun createOutputPath(): String {
        // A millisecond timestamp gives each recording its own file, such as voice_<millis>.wav in
        // the record directory.
        return FileUtils.getRecordDir(this.context) + "/voice_" + System.currentTimeMillis() + ".wav"
    }

    fun finishRecord(): Unit {
        Logger.d("finishRecord----------")
        // Repeated calls, including the one from onDetachedFromWindow, do nothing once recording
        // is false.
        if (!this.recording) {
            return
        }
        this.recording = false
        this.voiceView?.stopRecording()
        stopRecording()
    }

    fun getPermission(): androidx.activity.result.ActivityResultLauncher<String> {
        return this.permission
    }

    fun isRecording(): Boolean {
        return this.recording
    }

    fun beginRecording(): Unit {
        checkPermissionAndStart()
    }

    private fun onPermissionResult(context: Context, isGranted: Boolean): Unit {
        if (isGranted) {
            startRecording()
        } else {
            // Confirming this denial dialog reports a cancel to the listener; no new request is
            // made.
            app.dialog4.CustomAlertDialog.Builder(context as Activity).setTitle(R.string.permission_require_fail).setMessage("示例课堂无法需获取录制权限。启发思考功能无法使用，请开启权限后再使用。").setPositiveButton(R.string.confirm, ::onPermissionDialogConfirm).create().show()
        }
    }

    private fun onPermissionDialogConfirm(dialog: DialogInterface, i: Int) {
        this.recordListener?.onRecordCancel()
    }

    private fun requestPermissionAfterRationale(dialog: DialogInterface, i: Int) {
        requestRecordPermission()
    }

    private fun requestRecordPermission() {
        this.permission.launch("android.permission.RECORD_AUDIO")
    }

    private fun startMediaRecorder(): Boolean {
        var z = false
        try {
            if (this.recorder != null) {
                this.recorder?.reset()
            } else {
                this.recorder = MediaRecorder()
            }
            this.recorder?.let {
                // Set before configuration, but any throw below goes to the catch, which returns
                // false instead.
                z = true
                it.setAudioSource(1)
                it.setOutputFormat(0)
                it.setAudioEncoder(1)
                it.setOutputFile(outputPath)
                it.prepare()
                it.start()
                this@RecordLayout.startTime = System.currentTimeMillis()
                val voiceLevelThread = VoiceLevelThread()
                voiceThread = voiceLevelThread
                voiceLevelThread.setRunning(true)
                voiceLevelThread.start()
            }
            return z
        } catch (exception: Exception) {
            exception.printStackTrace()
            // A failed setup discards the recorder so the next attempt builds a new one.
            this.recorder?.release()
            this.recorder = null
            return false
        }
    }

    private fun startRecording(): Unit {
        this.outputPath = createOutputPath()
        // The view enters its recording state first and is rolled back if the recorder cannot
        // start; recording and onRecordStart are set only on success.
        this.voiceView?.startRecording()
        if (!this.startMediaRecorder()) {
            this.voiceView?.stopRecording()
            return
        }
        this.recording = true
        this.recordListener?.onRecordStart()
    }

    private fun stopRecording(): Unit {
        Logger.d("stopRecording----------")
        // The polling thread is stopped and joined first so it cannot read a recorder that is
        // being stopped and released; interrupt cuts its sleep short so join returns quickly.
        this.voiceThread?.let {
            it.setRunning(false)
            it.interrupt()
            it.join()
            voiceThread = null
        }
        val recorder = this.recorder
        if (recorder != null) {
            try {
                // stop can throw a RuntimeException, for example when it follows start too
                // closely; the finally block releases the recorder either way.
                recorder.stop()
                recorder.reset()
                this.recorder = null
            } catch (runtimeException: RuntimeException) {
                runtimeException.printStackTrace()
                Logger.d("stopRecording----------" + runtimeException)
            } finally {
                Logger.d("stopRecording--release")
                recorder.release()
                this.recorder = null
            }
        }
        // Example: startTime 10000 and now 13500 give 3500 ms. The listener is called even when
        // stop threw.
        val duration = System.currentTimeMillis().minus(startTime)
        recordListener?.onRecordFinish(this.outputPath, duration)
    }

    override fun onDetachedFromWindow(): Unit {
        super.onDetachedFromWindow()
        finishRecord()
    }

    fun setRecordListener(recordListener: RecordListener): Unit {
        this.recordListener = recordListener
    }

    inner class VoiceLevelThread : Thread() {
        @Volatile
        private var running = true

        fun setRunning(running: Boolean): Unit {
            this.running = running
        }

        override fun run(): Unit {
            // Loops about every 500 ms until setRunning(false) or the recorder is cleared; the
            // local copy guards against it turning null mid-iteration.
            while (running && recorder != null) {
                val recorder = recorder ?: break
                // Scales the amplitude to a level of at most 100
                val newVoice = min(100.0, (recorder.getMaxAmplitude() / 35).toDouble()).toInt()
                Logger.d("newVoice  ------ $newVoice   " + Thread.currentThread().getName())
                voiceView?.sendVolume(newVoice)
                try {
                    sleep(500L)
                } catch (interruptedException: InterruptedException) {
                    // Swallowing the interrupt lets the loop re-check running, which stopRecording
                    // has already cleared.
                    interruptedException.printStackTrace()
                }
            }
        }
    }
}
