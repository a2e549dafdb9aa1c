/*
 * When the view model allows an AI ask, this stores the transformation layout on the activity,
 * then resets the ask state.
 */
package com.dalbevel.ui.m_play

import com.skydoves.transformationlayout.TransformationLayout

class OnAiAskAction(
    private val activity: PhoneMPlayerActivity,
    private val layout: TransformationLayout
) : () -> Unit {
    override fun invoke() {
        if (!activity.viewModel.canShowAiAsk()) return
        activity.setTransformationLayout(layout)
        activity.viewModel.resetAsk()
    }
}
