package com.dalbevel.ui.play.base

internal class NextSectionAction(private val activity: BasePlayerActivity<*, *>) : () -> Unit {
    override fun invoke() {
        // Micro sections, when present, take precedence over regular sections when advancing.
        if (activity.viewModel.hasMicro()) {
            activity.sectionProvider.nextMicroSection()
        } else {
            activity.sectionProvider.nextSection()
        }
    }
}
