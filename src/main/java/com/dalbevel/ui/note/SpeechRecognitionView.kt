/*
 * A panel that slides up from the bottom of the screen to record speech into an mp3 file while
 * recognized text streams in, and then lets the user replay the recording and add, update or
 * delete the NoteItem being edited. The host must call showNoteItem before any touch or click
 * reaches the view, because noteItem and activity are lateinit and that call slides the panel in.
 * An integer state gates the click handlers and drives the visibility switch in setState: 0x00 is
 * idle, 0x01 recording, 0x02 stopping, 0x03/0x06/0x07 a recording exists and 0x05 playing.
 * SpeechUtils recognition callbacks and AudioPlayer.videoPlayer playback callbacks feed text,
 * timing and state back in, and every exit goes through finishEditing, which slides the panel out
 * and invokes onDismiss when the animation ends.
 */
package com.dalbevel.ui.note

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.media.MediaPlayer
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.audio.RecogResult
import app.audio.RecorderListener
import app.databinding.ContentPanelBinding
import app.dialog4.CustomAlertDialog
import app.drag.SimpleAnimatorListener
import permission.PermissionUtils
import app.player.VideoItem
import app.util2.ToastUtils
import app.util2.ActivityStackManager
import app.util2.FileUtils
import app.util.Logger
import app.util2.TaskScheduler
import com.zenvaro.jd100.R
import com.dalbevel.model.note.NoteItem
import com.dalbevel.speech.SpeechUtils
import com.dalbevel.statistics.NotesStatistic
import note.EmptyVideoPlayListener
import java.io.File

class SpeechRecognitionView(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    companion object

    /**
     * Created on the first startTimer call and reused after that. It is cancelled when recording
     * stops, when recognition ends and on the engine's onStop callback.
     */
    private var countDownTimer: TaskScheduler? = null

    /**
     * Current UI mode, always set through setState. Handlers compare against it, for example to
     * ignore title and subtitle clicks while it is 0x01.
     */
    private var state = 0
    /**
     * Base for the recording timer, taken from elapsedRealtime, which counts monotonically from
     * boot and is not moved by wall-clock changes.
     */
    private var startTime = 0L
    /**
     * Set when startRecording runs. On ACTION_UP it decides between simply returning to idle and
     * stopping an active recognition.
     */
    private var isRecording = false
    private var animator: ObjectAnimator? = null
    /**
     * Placeholder shown until recognition produces text. It is compared in several places to tell
     * the placeholder from real content, and setSpeechText shows it in gray.
     */
    private val speakingHint = "正在讲话..."
    /**
     * Text of the note when showNoteItem ran. Back and save compare the current text with it to
     * detect edits and to choose between add, update and delete.
     */
    private var originalText: String = ""
    /**
     * Holds only final recognition segments. Partial results are appended to a copy for display,
     * so the next final segment replaces them.
     */
    private val recognizedText = StringBuilder()
    /**
     * Milliseconds since startTime, refreshed by timerTask once per second.
     */
    private var elapsedMillis: Long = 0

    private lateinit var noteItem: NoteItem
    private lateinit var activity: Activity
    private lateinit var binding: ContentPanelBinding
    /**
     * Each callback defaults to a no-op, so invoking one before the host assigns it does nothing.
     */
    private var onDismissCallback: (() -> Unit) = {}
    private var onDeleteNoteCallback: ((NoteItem) -> Unit) = {}
    private var requestSpeechPermissionCallback: () -> Unit = {}
    private var showSpeechEditTextViewCallback: ((String) -> Unit) = {}
    private var onUpdateNoteCallback: ((NoteItem) -> Unit) = {}
    private var onAddNoteItemCallback: ((NoteItem) -> Unit) = {}


    /**
     * Indexed by the recognition error code. onProgress passes only codes 1..10, so the first
     * entry is never shown.
     */
    private val errorMessages = listOf(
        "",
        "网络超时",
        "网络连接失败",
        "音频错误",
        "协议错误",
        "客户端调用错误",
        "超时",
        "环境嘈杂，无法识别结果",
        "引擎忙",
        "缺少权限",
        "其它错误"
    )


    init {
        // Inflates and wires the layout during construction, so binding exists before any listener
        // or timer can touch it.
        bindViews(context)
    }

    /**
     * Runs once a second while recording. For example, 4 999 ms elapsed shows "4s". Once 60 000 ms
     * is reached, it moves to the stopping state, stops recognition and the timer, and shows a
     * toast.
     */
    private val timerTask = Runnable {
        elapsedMillis = SystemClock.elapsedRealtime() - startTime
        binding.tagText.text = "${(elapsedMillis / 1000).toInt()}s"
        if (elapsedMillis >= 60000L) {
            setState(0x02)
            stopRecognition()
            ToastUtils.show("最多录制60s")
        }
    }

    /**
     * Public accessor for the dismiss callback. finishEditing passes it to the slide-out animation
     * so it runs only after the panel is hidden.
     */
    var onDismiss: () -> Unit
        get() = onDismissCallback
        set(value) {
            onDismissCallback = value
        }


    var onDeleteNoteItem: (NoteItem) -> Unit
        get() = onDeleteNoteCallback
        set(value) {
            onDeleteNoteCallback = value
        }

    var requestSpeechPermission: () -> Unit
        get() = requestSpeechPermissionCallback
        set(value) {
            requestSpeechPermissionCallback = value
        }
    var showSpeechEditTextView: ((String) -> Unit)
        get() = showSpeechEditTextViewCallback
        set(value) {
            showSpeechEditTextViewCallback = value
        }

    var onUpdateNoteItem: (NoteItem) -> Unit
        get() = onUpdateNoteCallback
        set(value) {
            onUpdateNoteCallback = value
        }


    var onAddNoteItem: (NoteItem) -> Unit
        get() = onAddNoteItemCallback
        set(value) {
            onAddNoteItemCallback = value
        }

    /**
     * Inflates note_speech attached to this view. The handlers below read state at event time, not
     * at bind time.
     */
    private fun bindViews(context: Context) {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.note_speech, this@SpeechRecognitionView, true
        )

        // Acts as back. It is ignored while recording so a live session is not torn down
        // mid-speech.
        binding.titleText.setOnClickListener {
            if (state == 0x01) return@setOnClickListener
            NotesStatistic.noteEvent(9)
            onBackRequested()
        }
        // Acts as save. It is ignored while recording, like the title.
        binding.subtitleText.setOnClickListener {
            if (state == 0x01) return@setOnClickListener
            NotesStatistic.noteEvent(10)
            saveNote()
        }

        // Press-and-hold recording. The listener returns true for every event so the view keeps
        // receiving the matching ACTION_UP after ACTION_DOWN.
        binding.speechIv.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Without the microphone permission, the host is asked to request it and the
                    // press is consumed without changing state.
                    if (hasRecordPermission().not()) {
                        requestSpeechPermission.invoke()
                        return@setOnTouchListener true
                    }
                    // Recording starts only from idle, so a press during playback or with an
                    // existing recording is ignored.
                    if (state == 0) {
                        setState(0x01)
                        startRecording()
                    }
                }

                MotionEvent.ACTION_UP -> {
                    // If recording never started, it returns to idle. Otherwise it stops the
                    // engine, and the outcome arrives later through the RecorderListener
                    // callbacks.
                    if (isRecording.not()) setState(0x00)
                    else if (state == 0x01) {
                        setState(0x02)
                        stopRecognition()
                    }
                }
            }
            true
        }

        // Play/pause toggle. Playback prefers a non-empty local voicePath over recordUrl and
        // always restarts from 0s. Pausing shows the full length instead of the position.
        binding.coverImage.setOnClickListener {
            when (state) {
                0x03, 0x06, 0x07 -> {
                    val url = noteItem.voicePath?.takeIf { it.isNotEmpty() } ?: noteItem.recordUrl
                    if (url != null) {
                        setState(0x05)
                        setPlayTime(0)
                        playRecording(VideoItem(videoUrls = url))
                    }
                }

                0x05 -> {
                    setState(0x06)
                    // For example, a recordDuration of 12 345 ms shows "12s".
                    setPlayTime(noteItem.recordDuration / 1000)
                    pausePlayback()
                }
            }
        }

        // Discards the current take: stops playback, returns to idle and deletes the voice file.
        binding.timeText.setOnClickListener {
            pausePlayback()
            setState(0x00)
            resetRecordingState(true)
        }

        // Hands the trimmed text to a host editor. The edited text comes back through
        // updateSpeechText.
        binding.speechText.setOnClickListener {
            showSpeechEditTextView.invoke(binding.speechText.text.trim().toString())
        }
    }

    private fun stopRecognition() {
        SpeechUtils.instance.stop()
        countDownTimer?.cancel()
    }

    /**
     * Caps the label at 60 and ignores negatives. For example, 75 shows "60s" and -1 leaves the
     * label unchanged.
     */
    private fun setPlayTime(seconds: Int) {
        if (seconds in 0..60) {
            binding.moreText.text = "${seconds}s"
        } else if (seconds > 60) {
            binding.moreText.text = "60s"
        }
    }

    /**
     * Text that differs from originalText asks to clear (if blank) or to save. Otherwise a changed
     * recording path asks to save. With nothing changed it closes, deleting the voice file only
     * when the note had no earlier recording.
     */
    fun onBackRequested() {
        if (originalText != binding.speechText.text.toString()) {
            if (binding.speechText.text.toString().isBlank()) {
                showClearDialog()
            } else {
                showSaveDialog()
            }
            return
        }

        if (noteItem.oldVoicePath != noteItem.voicePath) {
            showSaveDialog()
        } else {
            if (noteItem.oldVoicePath != null) {
                finishEditing(false)
            } else {
                finishEditing(true)
            }
        }
    }

    /**
     * 视频播放时， 禁止关闭屏幕
     */
    fun keepActivityScreenOn(keep: Boolean) {
        // Uses the topmost tracked activity, not the activity passed to showNoteItem.
        val activity = ActivityStackManager.getInstance().topActivity
        if (keep) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    fun hasRecordPermission(): Boolean {
        return PermissionUtils.hasPermission(context, android.Manifest.permission.RECORD_AUDIO)
    }

    /**
     * Entry point. It records the snapshots that later change detection relies on, then slides the
     * panel in.
     */
    fun showNoteItem(activity: Activity, noteItem: NoteItem) {
        // Only saved notes (id > 0) get oldContent, and only once, so reopening keeps the first
        // snapshot.
        if (noteItem.id > 0 && noteItem.oldContent == null) {
            noteItem.oldContent = noteItem.textContent
        }
        this@SpeechRecognitionView.activity = activity
        this@SpeechRecognitionView.noteItem = noteItem
        this@SpeechRecognitionView.originalText = noteItem.textContent
        // Re-snapshotted on every open, so back and save compare against the path as it was when
        // this panel opened.
        noteItem.oldVoicePath = noteItem.voicePath
        showOrHideAnimator(true)
        val url = noteItem.voicePath?.takeIf { it.isNotEmpty() } ?: noteItem.recordUrl
        if (url != null) {
            setState(0x03)
            setSpeechText(noteItem.textContent)
            // Measures the file to fill recordDuration and the length label.
            loadRecordingDuration(url)
        } else {
            setState(0x00)
        }
    }

    fun startRecording() {
        isRecording = true
        // Clears the text buffer and deletes whatever file voicePath currently names before a new
        // path is assigned.
        resetRecordingState(true)
        setSpeechText(speakingHint)
        // The file name is the elapsedRealtime millisecond count, for example
        // "<recordDir>/123456789.mp3".
        noteItem.voicePath =
            "${FileUtils.getRecordDir(context)}/${SystemClock.elapsedRealtime()}.mp3"
        SpeechUtils.instance.start(
            context,
            noteItem.voicePath!!,
            object : RecorderListener {
                override fun onReady() {
                    Logger.debug("onReady ------ ")
                    // The timer starts when the engine reports ready, not on touch, so the seconds
                    // count actual recording time.
                    startTimer()
                }

                override fun onSplit(results: Array<String>?, recogResult: RecogResult?) {
                    Logger.debug("onAsrFinalResult ------ ")
                    Logger.debug("最终识别结果:results = $results")
                    Logger.debug("最终识别结果:recogResult = $recogResult")
                    // Only the first final candidate is kept. A null array appends nothing.
                    recognizedText.append(results?.get(0) ?: "")
                    setSpeechText(recognizedText.toString())
                }

                override fun onError(filePath: String) {
                    Logger.debug("onFileSuccess  ------  $filePath")
                    // A file path arrives here. If the text is still empty or the placeholder,
                    // nothing was recognized, so the take is reset and its file deleted.
                    val prefSpeechText = binding.speechText.text.trim().toString()
                    if (prefSpeechText.isEmpty() || prefSpeechText == speakingHint) {
                        resetWithMessage("语音无法识别 请重新录制")
                        return
                    }
                    loadRecordingDuration(filePath)
                    setState(0x03)
                }

                override fun onProgress(recogResult: RecogResult?) {
                    // End of recognition: it leaves recording mode and stops the timer whether or
                    // not an error follows.
                    setState(0x03)
                    countDownTimer?.cancel()
                    val errorCode: Int? = recogResult?.errorCode


                    Logger.debug("onAsrFinishError ------ ")
                    Logger.debug("识别结束错误:recogResult = $recogResult")
                    // A null code fails the range check, so the non-null assertion below only runs
                    // for codes 1..10.
                    if (errorCode in 1..10) {
                        showErrorMessage(errorCode!!)
                    }
                }

                override fun onVolumeChanged(volume: Int, volumePercent: Int) {}

                override fun onFileChanged(results: String?) {
                    Logger.debug("onAsrOnlineNluResult ------ ")
                    Logger.debug("语义理解结果:results = $results")
                }

                override fun onMerge(results: Array<String>?, recogResult: RecogResult?) {
                    Logger.debug("onAsrPartialResult ------ ")
                    Logger.debug("临时识别结果:results = $results")
                    Logger.debug("临时识别结果:recogResult = $recogResult")
                    Logger.debug("临时识别结果:recogResult?.resultsRecognition?.get(0) = ${recogResult?.resultsRecognition?.get(0)}")
                    // Shows the finals plus the current partial, separated by a space, without
                    // storing the partial.
                    setSpeechText(recognizedText.toString() + " " + (recogResult?.resultsRecognition?.get(0) ?: ""))
                }

                override fun onRecordFinished(recogResult: RecogResult?) {
                    Logger.debug("onAsrFinish ------ ")
                    Logger.debug("识别结束:recogResult = $recogResult")
                }

                override fun onResume() {
                    super.onResume()
                    Logger.debug("onAsrCancel ------ ")
                }

                override fun onStart() {
                    Logger.debug("onAsrEnd ------ ")
                }

                override fun onStop() {
                    Logger.debug("onAsrLongFinish ------ ")
                    countDownTimer?.cancel()
                }

                override fun onPause() {
                    Logger.debug("onAsrBegin ------ ")
                }
            })
    }

    /**
     * Blank text from the editor resets the whole take, including deleting the voice file. Other
     * text is set directly, keeping the current text color.
     */
    fun updateSpeechText(speechText: String) {
        if (speechText.isBlank()) {
            resetWithMessage()
            return
        }
        binding.speechText.text = speechText
    }

    private fun showClearDialog() {
        // The button labelled cancel discards the take. The one labelled confirm deletes the note
        // if it had text and closes, deleting the voice file.
        CustomAlertDialog.AlertDialogBuilder(activity)
            .setTitle("是否清空语音内容")
            .setPositiveColorRes(R.color.textBlackLow)
            .setPositiveButton(R.string.cancel) { _, _ ->
                discardRecording()
            }.setNegativeButton(R.string.confirm) { _, _ ->
                if (noteItem.textContent.isNotEmpty()) {
                    onDeleteNoteItem.invoke(noteItem)
                }
                finishEditing(true)
            }.create().show()
    }


    /**
     * Decision order: changed non-blank text adds or updates; unchanged text with a new recording
     * path updates; blank text deletes a note that had text; then it closes.
     */
    private fun saveNote() {
        if (binding.speechText.text.toString().isNotBlank()) {
            if (binding.speechText.text.toString() != originalText) {
                //  当前语音识别文字不为空 跟原来的文字不同
                if (originalText.isBlank()) {
                    noteItem.textContent = binding.speechText.text.toString()
                    onAddNoteItem.invoke(noteItem)
                } else {
                    noteItem.textContent = binding.speechText.text.toString()
                    onUpdateNoteItem.invoke(noteItem)
                }
                finishEditing(false)
                return
            }

            val currentVoicePath = noteItem.voicePath
            val originalVoicePath = noteItem.oldVoicePath

            if (originalVoicePath != currentVoicePath) {
                //  原来跟现在录制语音不同
                onUpdateNoteItem.invoke(noteItem)
                finishEditing(false)
                return
            }
        } else if (originalText.isNotEmpty()) {
            onDeleteNoteItem.invoke(noteItem)
        }

        // Keeps the voice file when the note had an earlier recording. Otherwise it deletes it on
        // close.
        if (noteItem.oldVoicePath != null) {
            finishEditing(false)
        } else {
            finishEditing(true)
        }
    }

    /**
     * Only switches visibility, labels and the wave animation. It never starts or stops recording
     * or playback, so callers do that themselves.
     */
    private fun setState(newState: Int) {
        this.state = newState
        when (newState) {
            0x00, 0x04 -> {
                binding.apply {
                    priceText.visibility = View.VISIBLE
                    tagText.visibility = View.GONE
                    tagText.text = "0s"
                    countText.visibility = View.GONE
                    timeText.visibility = View.GONE
                    moreText.visibility = View.GONE
                    moreText.text = "0s"
                    speechIv.visibility = View.VISIBLE
                    speechIv.setBackgroundResource(R.drawable.img_speech)
                    coverImage.visibility = View.GONE
                    stateLayout.reset()
                }
                stopWaveAnimation()
                binding.speechingIv.visibility = View.GONE
            }

            0x01 -> {
                binding.apply {
                    priceText.visibility = View.GONE
                    tagText.visibility = View.VISIBLE
                    countText.visibility = View.VISIBLE
                    timeText.visibility = View.GONE
                    moreText.visibility = View.GONE
                    speechIv.visibility = View.VISIBLE
                    speechIv.setBackgroundResource(R.drawable.img_speech)
                    coverImage.visibility = View.GONE
                    stateLayout.reset()
                    speechingIv.visibility = View.VISIBLE
                }
                startWaveAnimation()
            }

            // Stopping leaves the mic visible and makes the state layout's content transparent
            // while waiting for the engine's result.
            0x02 -> {
                binding.apply {
                    priceText.visibility = View.GONE
                    tagText.visibility = View.GONE
                    countText.visibility = View.GONE
                    timeText.visibility = View.GONE
                    moreText.visibility = View.GONE
                    speechIv.visibility = View.VISIBLE
                    coverImage.visibility = View.GONE
                    stateLayout.getContentView().setBackgroundColor(Color.TRANSPARENT)
                }
                stopWaveAnimation()
            }

            0x03, 0x06, 0x07 -> {
                binding.apply {
                    priceText.visibility = View.GONE
                    tagText.visibility = View.GONE
                    countText.visibility = View.GONE
                    timeText.visibility = View.VISIBLE
                    moreText.visibility = View.VISIBLE
                    speechIv.visibility = View.GONE
                    coverImage.visibility = View.VISIBLE
                    coverImage.setBackgroundResource(R.drawable.playing_pause_icon)
                    stateLayout.reset()
                    // If recording ended while only the placeholder was shown, it is cleared so no
                    // hint text stays as content.
                    if (binding.speechText.text == speakingHint) {
                        setSpeechText("")
                    }
                }
                stopWaveAnimation()
                binding.speechingIv.visibility = View.GONE
            }

            0x05 -> {
                binding.apply {
                    priceText.visibility = View.GONE
                    tagText.visibility = View.GONE
                    countText.visibility = View.GONE
                    timeText.visibility = View.VISIBLE
                    moreText.visibility = View.VISIBLE
                    speechIv.visibility = View.GONE
                    coverImage.visibility = View.VISIBLE
                    coverImage.setBackgroundResource(R.drawable.playing_icon)
                    stateLayout.reset()
                }
                stopWaveAnimation()
                binding.speechingIv.visibility = View.GONE
            }
        }
    }

    /**
     * Opens the item, keeps the screen on and then registers the listener. Each later playback
     * event updates the label, state or screen flag as described in the overrides.
     */
    private fun playRecording(videoItem: VideoItem) {
        AudioPlayer.videoPlayer.setIntervalTime(100)
        AudioPlayer.videoPlayer.openVideo(videoItem)
        keepActivityScreenOn(true)
        AudioPlayer.videoPlayer.setOnVideoPlayListener(object : EmptyVideoPlayListener() {
            override fun onCompletion() {
                Logger.debug("--------onBufferStart")
            }

            // Playback failure releases the screen-on flag and shows the player's message, but
            // leaves the state as it was.
            override fun onError(errorType: Int, msg: String) {
                Logger.debug("--------onPlayError")
                Logger.debug("errorType:$errorType  ")
                Logger.debug("msg:$msg")
                keepActivityScreenOn(false)
                ToastUtils.show(msg)
            }

            override fun onBuffering() {
                super.onBuffering()
                Logger.debug("--------onBufferEnd")
            }

            override fun onRenderStart() {
                super.onRenderStart()
                Logger.debug("--------onPlayStart")
            }

            override fun onPrepared(time: Int) {
                super.onPrepared(time)
                Logger.debug("--------onPrepared")
            }

            override fun onPlayStart() {
                Logger.debug("--------onPlayEnd")
                // Shows the full length and moves to 0x07, which onProgress does not update, so
                // the label stays at the full duration.
                setPlayTime(noteItem.recordDuration / 1000)
                setState(0x07)
                keepActivityScreenOn(false)
            }

            override fun onPause() {
                super.onPause()
                Logger.debug("--------onPause")
                keepActivityScreenOn(false)
            }

            override fun onSeekComplete() {
                Logger.debug("--------onPlay")
            }

            override fun onProgress(time: Int, totalTime: Int) {
                Logger.debug("--------onTimeChanged  totalTime ==$totalTime  playtime ==$time ")
                // Milliseconds to whole seconds, for example 3 400 becomes 3. The label changes
                // only while playing or paused.
                val playTime = time / 1000
                if (state == 0x05 || state == 0x06) {
                    setPlayTime(playTime)
                }
            }

        })
    }

    /**
     * Resets the counters, then starts the one-second task, creating the TaskScheduler on first
     * use.
     */
    private fun startTimer() {
        elapsedMillis = 0
        startTime = SystemClock.elapsedRealtime()
        countDownTimer?.startRepeating(0, 1000, timerTask) ?: run {
            countDownTimer = TaskScheduler().startRepeating(0, 1000, timerTask)
        }
    }

    private fun startWaveAnimation() {
        val speechIv = binding.speechIv
        val speechingIv = binding.speechingIv
        // Pulses between 80% and 100% scale, pivoting on the center computed from speechIv's size.
        // It reverses every 500 ms and runs until stopWaveAnimation.
        val scaleAnimation = ScaleAnimation(
            0.8f, 1.0f, 0.8f, 1.0f,
            speechIv.width / 2f, speechIv.height / 2f
        )
        scaleAnimation.apply {
            duration = 500
            repeatMode = Animation.REVERSE
            repeatCount = Animation.INFINITE
        }
        speechingIv.startAnimation(scaleAnimation)
    }

    private fun stopWaveAnimation() {
        binding.speechingIv.clearAnimation()
    }

    private fun pausePlayback() {
        AudioPlayer.videoPlayer.pause()
    }

    /**
     * Prepares a MediaPlayer synchronously only to read the length, then releases it. It stores
     * raw milliseconds but caps the label: 75 000 ms shows 60 and 12 345 ms shows 12.
     */
    private fun loadRecordingDuration(url: String) {
        val wrap = MediaPlayer()
        wrap.apply {
            setDataSource(url)
            prepare()
            val duration = this.duration
            release()
            noteItem.recordDuration = duration
            val value = when {
                duration > 60000 -> 60
                else -> duration / 1000
            }
            setPlayTime(value)
        }
    }

    /**
     * Always clears the timer label, text buffer and visible text. Only with removeVoicePath does
     * it delete the file and drop the path and duration.
     */
    private fun resetRecordingState(removeVoicePath: Boolean) {
        binding.tagText.text = "0s"
        recognizedText.clear()
        setSpeechText("")
        if (removeVoicePath) {
            noteItem.voicePath?.let { FileUtils.delete(File(it)) }
            noteItem.voicePath = null
            noteItem.recordDuration = 0
        }
    }

    /**
     * Full reset to idle with an optional toast. The voice file is always deleted.
     */
    private fun resetWithMessage(message: String? = null) {
        setState(0x00)
        message?.let {
            ToastUtils.show(it)
        }
        resetRecordingState(true)
        setPlayTime(0)
    }


    /**
     * The parameter is the recognition error code from onProgress, used as an index into
     * errorMessages.
     */
    private fun showErrorMessage(state: Int) {
        val errorMessage = errorMessages[state]
        ToastUtils.show(errorMessage)
        setState(0x00)
        resetRecordingState(true)
    }

    private fun showSaveDialog() {
        CustomAlertDialog.AlertDialogBuilder(activity)
            .setTitle("是否保存笔记？")
            .setPositiveColorRes(R.color.textBlackLow)
            .setPositiveButton(R.string.cancel) { _, _ ->
                discardRecording()
            }.setNegativeButton(R.string.confirm) { _, _ ->
                if (noteItem.textContent.isBlank()) {
                    //如果文字内容为空，就添加
                    noteItem.textContent = binding.speechText.text.toString()
                    onAddNoteItem.invoke(noteItem)
                } else {
                    noteItem.textContent = binding.speechText.text.toString()
                    onUpdateNoteItem.invoke(noteItem)
                }

                finishEditing(false)
            }.create().show()
    }

    /**
     * With an earlier recording, the current file is deleted unless it is that recording, and the
     * path rolled back, then the view closes without deleting. Otherwise it closes and deletes the
     * current file.
     */
    private fun discardRecording() {
        noteItem.oldVoicePath?.let {
            noteItem.voicePath?.let { path -> if (path != it) FileUtils.delete(File(path)) }
            noteItem.voicePath = noteItem.oldVoicePath
            finishEditing(false)
        } ?: kotlin.run {
            finishEditing(true)
        }
    }

    /**
     * Starts the slide-out, then resets immediately without waiting for the animation. onDismiss
     * runs only when the slide-out finishes.
     */
    private fun finishEditing(removeVoicePath: Boolean) {
        showOrHideAnimator(false, onDismissCallback)
        resetRecordingState(removeVoicePath)
        setState(0x00)
        pausePlayback()
    }

    private fun setSpeechText(text: String) {
        binding.speechText.text = text
        // Gray for the placeholder, dark for real text. The check is a plain string equality.
        if (text.equals(speakingHint)) binding.speechText.setTextColor(0xFF86909C.toInt()) else binding.speechText.setTextColor(
            0xFF1D2129.toInt()
        )
    }

    /**
     * Any running slide is cancelled first so two animators never move the view at once. The
     * distance is the root view height, which moves the panel fully off screen.
     */
    private fun showOrHideAnimator(isShow: Boolean, onAnimatorEnd: () -> Unit = {}) {
        animator?.let {
            if (it.isRunning) it.cancel()
        }
        val end = binding.root.rootView.height.toFloat()
        animator = if (isShow) {
            ObjectAnimator.ofFloat(this, "translationY", end, 0f)
        } else {
            ObjectAnimator.ofFloat(this, "translationY", 0f, end)
        }
        // Made visible for both directions so the slide-out is seen. It is set to GONE only after
        // a hide finishes, before the callback runs.
        visibility = View.VISIBLE
        animator?.duration = 400
        animator?.addListener(object : SimpleAnimatorListener() {
            override fun onAnimationEnd(animation: Animator) {
                if (isShow.not()) visibility = View.GONE
                onAnimatorEnd.invoke()
            }
        })
        animator?.start()
    }
}
