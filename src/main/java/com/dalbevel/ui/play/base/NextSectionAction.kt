package com.dalbevel.ui.play.base

internal class NextSectionAction(private val activity: BasePlayerActivity<*, *>) : () -> Unit {
    override fun invoke() {
        // At the last section, next starts the next lesson the player holds.
        if (activity.sectionProvider.getNextSection() == null && activity.playNextLesson()) return
        // Micro sections, when present, take precedence over regular sections when advancing.
        if (activity.viewModel.hasMicro()) {
            activity.sectionProvider.nextMicroSection()
        } else {
            activity.sectionProvider.nextSection()
        }
    }
}
