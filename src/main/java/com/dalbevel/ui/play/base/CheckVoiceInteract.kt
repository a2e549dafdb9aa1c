/*
 * Shows a voice interaction on the player, first pausing playback and opening a statistics step
 * for type 4003, which is skipped entirely without recording permission.
 */
package com.dalbevel.ui.play.base

import com.dalbevel.model.VoiceInteractModel
import com.dalbevel.ui.play.statistics.ListenStepType
import app.util.Logger

fun BasePlayerActivity<*, *>.checkVoiceInteract(voiceInteractModel: VoiceInteractModel) {
    // 该互动类型需要录音权限
    if (voiceInteractModel.inspiring.interactionType == 4003) {
        if (!voiceInteractHelper.isPermissionAvailable()) {
            voiceInteractHelper.reset()
            Logger.info("语音互动没录音权限不展示")
            return
        }
        videoControl.pause()
        statisticsRecorder.beginSimpleStep(ListenStepType.VOICE_INTERACT)
    }
    // The layout receives 0 while loading is in progress, otherwise the current player status.
    val state = if (loadingState.get()) 0 else playerStatus
    getVoiceInteractionLayout()?.showInteract(
        voiceInteractModel,
        state,
        videoControl,
        voiceInteractHelper
    )
}
