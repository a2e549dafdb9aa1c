/*
 * Steps back one section, taking the micro-section path when the view model has micro sections.
 */
package com.dalbevel.ui.play.base

internal class PreSectionAction(private val activity: BasePlayerActivity<*, *>) : () -> Unit {
    override fun invoke() {
        if (activity.viewModel.hasMicro()) {
            activity.sectionProvider.preMicroSection()
        } else {
            activity.sectionProvider.preSection()
        }
    }
}
