/*
 * Runs as a no-argument function: once a section is initialized, it sets the AI-ask transformation
 * layout on the activity, then calls checkCanSkipAIAsk.
 */
package com.dalbevel.ui.play.base

import com.skydoves.transformationlayout.TransformationLayout

internal class AIAskAction(
    private val activity: BasePlayerActivity<*, *>,
    private val aiAskTransformationLayout: TransformationLayout
) : () -> Unit {
    override fun invoke() {
        if (!activity.viewModel.isSectionInitialized()) return
        activity.setTransformationLayout(aiAskTransformationLayout)
        activity.viewModel.checkCanSkipAIAsk()
    }
}
