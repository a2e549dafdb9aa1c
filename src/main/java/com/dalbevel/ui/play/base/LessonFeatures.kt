/*
 * Wires bullet comments, the rating prompts and the quiz and voice hooks into a BasePlayerActivity
 * through extension functions the activity calls in order: joinLessonFeatures and
 * observeLessonFeatures once at setup, startLessonFeatures for each section, and
 * checkLessonFeatures on each progress tick. Comment input runs as a chain: the input asks the
 * view model whether the user may publish, a yes fetches the allowed colours, the colours open the
 * picker, and its send builds and posts the comment. The activity's barrageConfig is the shared
 * state, filled by the config observer and read by the switch and the picker. Pauses for quizzes
 * and ratings carry a PauseEvent that the matching play call repeats.
 */
package com.dalbevel.ui.play.base

import android.graphics.Color
import android.view.ViewGroup
import com.bytedance.danmaku.render.engine.data.DanmakuData
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.BottomSheetColorData
import com.dalbevel.model.ColorItem
import com.dalbevel.model.ScreenCommentBean
import com.dalbevel.model.SelectColorItem
import com.dalbevel.model.video.Section
import com.dalbevel.ui.play.base.videocontrol.BaseVideoControl
import com.dalbevel.ui.play.base.view.EvaluationLayout
import com.dalbevel.ui.play.base.view.EvaluationSubmitLayout
import com.dalbevel.ui.play.phonePlayer.view.ColorPickerDialog
import com.dalbevel.ui.play.statistics.ListenStepType
import com.dalbevel.utils.UserUtils
import kotlin.jvm.internal.Ref
import listener.DanmakuControlListener

/*
 * The in-lesson features joined to the player (the older ui/m_play player's flow): bullet comments,
 * key-point quizzes, voice interactions and the rating prompt.
 */

/** The danmaku layer's taps: a comment picked is liked, the switch saves its state, the input asks whether the user may publish. */
internal fun BasePlayerActivity<*, *>.joinLessonFeatures() {
    // The voice helper registers its permission request, which the activity takes only before it starts.
    voiceInteractHelper
    joinQuizzes()
    (videoControl as BaseVideoControl).setDanmakuControlListener(object : DanmakuControlListener {
        override fun onDanmakuSelected(position: Int, danmakuData: DanmakuData) =
            viewModel.likeDanmakuData(position, danmakuData)

        // The switch flips the stored preference: with userEnableBarrage true the config goes out
        // with isOpen 0, otherwise with 1; before any config has arrived barrageConfig is null and
        // the tap does nothing.
        override fun onOpen() {
            barrageConfig?.let {
                it.isOpen = if (DataStoreProperty.userEnableBarrage) 0 else 1
                viewModel.setDanmakuSwitchState(it)
            }
        }

        override fun onClose() = viewModel.checkCanPublish(UserUtils.instance.userId)
    })
}

internal fun BasePlayerActivity<*, *>.observeLessonFeatures() {
    viewModel.getDanmakuListLiveData().observe(this) { videoControl.setDanmakuList(it) }
    viewModel.getBarrageConfigLiveData().observe(this) {
        barrageConfig = it
        // isOpen 1 and showSwitch 1 are the "on" values; both preferences are saved before the
        // rows and danmaku settings refresh.
        DataStoreProperty.userEnableBarrage = it.isOpen == 1
        DataStoreProperty.userCanUseBarrage = it.showSwitch == 1
        setBarrageRows(it.rows)
        videoControl.refreshDanmakuSetting()
    }
    viewModel.getBarrageParamLiveData().observe(this) {
        if (it.canLike) videoControl.onDanmakuOperate(it.danmakuId, it.danmakuData)
    }
    viewModel.getPublishResultLiveData().observe(this) {
        // A refused publish shows the server's message, or an empty toast when it has none.
        if (it.first) viewModel.getBarrageCanUseColor(UserUtils.instance.userId)
        else videoControl.showToast(it.second.msg ?: "")
    }
    viewModel.getBarrageColorLiveData().observe(this) { showColorPicker(it) }
    viewModel.getSendBarrageStatusLiveData().observe(this) {
        if (it.isSuccess) videoControl.addDanmaku(it.danmakuData)
        else videoControl.showToast(it.apiException.msg ?: "")
    }
    viewModel.getSubtitleCorrectionLiveData().observe(this) {
        if (!it.isSuccess) videoControl.showToast(it.exception?.msg ?: "")
    }
    viewModel.getAiChatCheckLiveData().observe(this) { onAiChatCheck(it) }
    viewModel.getSendEnabledLiveData().observe(this) { videoControl.setAIAskUnRead(it) }
}

/** A section starts: its comments, barrage settings, quizzes, voice interactions and rating check. */
internal fun BasePlayerActivity<*, *>.startLessonFeatures(section: Section) {
    // The comment key prefers the video's cellChildRef over sectionId, the same key sendBarrage
    // posts with; a missing playTime gives a length of 0.
    val commentSection = section.video?.cellChildRef ?: section.sectionId
    val length = (section.playTime ?: 0).toLong()
    viewModel.initDanmakuData(commentSection, length)
    viewModel.getDanmakuSwitchConfig(UserUtils.instance.userId, commentSection, length)
    keyPointTestLayout.initWithSection(section, this)
    startQuizzes(section)
    voiceInteractHelper.bindSection(section)
    viewModel.checkCourseComment()
    viewModel.checkCourseComment2()
    viewModel.checkAskPlan()
    viewModel.geSectionNoteNum()
}

/** Each progress tick: the rating prompt at its time, a key-point quiz, a voice interaction. */
internal fun BasePlayerActivity<*, *>.checkLessonFeatures(position: Int) {
    // courseCommentTimes is a one-shot threshold in ms: with 60000, a tick at 59500 does nothing
    // and one at 60200 clears it and shows the prompt, so later ticks skip it.
    viewModel.courseCommentTimes?.let {
        if (position >= it) {
            viewModel.courseCommentTimes = null
            showEvaluation()
        }
    }
    // The pair's second flag is consumed here and its first value kept, so the form shows once
    // each time the flag is set.
    if (viewModel.lastCommentCheck.second) {
        viewModel.lastCommentCheck = viewModel.lastCommentCheck.first to false
        showEvaluationSubmit()
    }
    keyPointTestLayout.onPlayProgress(position)?.let {
        // KEY_POINT matches the play call in the key-point listener's onDismiss in joinQuizzes.
        videoControl.pause(PauseEvent.KEY_POINT)
        statisticsRecorder.beginSimpleStep(ListenStepType.POINT_TEST)
    }
    checkQuizzes(position)
    voiceInteractHelper.tryShowInteract(position)?.let { checkVoiceInteract(it) }
}

private fun BasePlayerActivity<*, *>.showEvaluation() {
    // The flag is shared with ShowEvaluationAction; the close callback resumes with EVALUATION
    // only when it is set.
    val pausedByEvaluation = Ref.BooleanRef()
    videoControl.onEvaluationLayoutShow(true)
    EvaluationLayout(this).show5(
        viewModel.section, false, 0, videoControl as ViewGroup,
        ShowEvaluationAction(0, this, pausedByEvaluation)
    ) {
        videoControl.onEvaluationLayoutShow(false)
        if (pausedByEvaluation.element) videoControl.play(PauseEvent.EVALUATION)
    }
}

/** The rating form the server asked for (checkCourseComment's needEvaluation): the video pauses while it shows. */
private fun BasePlayerActivity<*, *>.showEvaluationSubmit() {
    val pausedByEvaluation = Ref.BooleanRef()
    videoControl.onEvaluationLayoutShow(true)
    // The action is invoked at once here, since the form is added straight to the video control
    // instead of going through show5.
    ShowEvaluationAction(0, this, pausedByEvaluation)()
    val form = EvaluationSubmitLayout(this)
    (videoControl as ViewGroup).addView(form, ViewGroup.LayoutParams(-1, -1))
    form.setup(5, viewModel.section) {
        videoControl.onEvaluationLayoutShow(false)
        if (pausedByEvaluation.element) videoControl.play(PauseEvent.EVALUATION)
    }
}

/** The comment input: colours from the server, the comment sent on the input's send. */
private fun BasePlayerActivity<*, *>.showColorPicker(data: BottomSheetColorData) {
    // Without a barrage config nothing shows and the video keeps playing.
    val config = barrageConfig ?: return
    // Type 0 is the plain colours, 1 the gradients. For colours ["#FF0000", "#00FF00"] an item
    // gets "#FF0000" as its first colour, both parsed to ints, and "#FF0000,#00FF00"; an empty
    // list gives "" as first colour.
    fun items(list: List<ColorItem>?, type: Int) = list.orEmpty().map {
        SelectColorItem(
            type, it.name, it.color.firstOrNull() ?: "", it.text, it.color.map(Color::parseColor),
            it.color.joinToString(","), it.canUse == 1
        )
    }
    // The dialog's onDismiss plays the video again.
    videoControl.pause()
    val dialog = ColorPickerDialog()
    dialog.setData(items(data.colorful, 0), items(data.gradientColors, 1), config)
    dialog.setListener(object : ColorPickerDialog.BarrageListener {
        // This barrageConfig is the dialog's, shadowing the activity's, and is saved as the new
        // switch state after the send.
        override fun onSend(selectColorItem: SelectColorItem, barrageConfig: com.dalbevel.model.BarrageConfig, content: String) {
            sendBarrage(selectColorItem, content)
            viewModel.setDanmakuSwitchState(barrageConfig)
            dialog.dismissSafely()
        }

        override fun onDismiss() = videoControl.play()
    })
    dialog.show(supportFragmentManager, "barrage_input")
}

private fun BasePlayerActivity<*, *>.sendBarrage(item: SelectColorItem, content: String) {
    val section = viewModel.section
    // One position in ms serves as both the local comment's showTime and the posted showTime.
    val time = videoControl.player.currentPosition.toLong()
    val data = DanmakuDataManagerInitializer.instance().createColorfulDanmaku(
        ScreenCommentBean(content = content, showTime = time, colorType = item.type), item.useColor, item.colors
    )
    // The sectionId falls back as in startLessonFeatures, so a posted comment goes under the key
    // the list was loaded with.
    viewModel.sendDanmakuData(linkedMapOf(
        "content" to content,
        "sectionId" to (section.video?.cellChildRef ?: section.sectionId),
        "color" to item.useColor,
        "showTime" to time,
        "colorType" to item.type,
        "videoTimeLength" to (section.playTime ?: 0).toLong(),
        "contentType" to 0
    ), data)
}
