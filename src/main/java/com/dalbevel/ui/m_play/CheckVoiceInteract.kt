/*
 * Shows a voice interaction over the player. For type 4003 without record permission, it requests
 * the permission and returns without showing anything. With permission, it pauses the video and
 * records a VOICE_INTERACT step. Other types go straight to display.
 */
package com.dalbevel.ui.m_play

import com.dalbevel.model.VoiceInteractModel
import com.dalbevel.ui.play.statistics.ListenStepType
import app.util.Logger as LogUtils

private fun checkVoiceInteract(model: VoiceInteractModel, activity: PhoneMPlayerActivity) {
    // 4003 needs the recording permission before it can be shown
    if (model.inspiring.interactionType == 4003) {
        if (!activity.voiceInteractHelper.hasRecordPermission()) {
            activity.voiceInteractHelper.requestRecordPermission()
            LogUtils.log("语音互动没录音权限不展示")
            return
        }
        activity.videoControl.pauseVideo()
        activity.listenStatsHelper.recordStep(ListenStepType.VOICE_INTERACT)
    }
    // The margin is zero in landscape and the side panel width in portrait.
    val margin = if (activity.landscapeObserver.isLandscape()) 0 else activity.getSidePanelWidth()
    // Nothing is shown when voiceInteractionView is null.
    activity.voiceInteractionView?.showInteract(model, margin, activity.videoControl, activity.voiceInteractHelper)
}
