/*
 * Shows the teacher info layout, anchored to the control's teacher view inside root_cl. It does
 * this only when the intro info is valid and that view exists.
 */
package com.dalbevel.ui.play.base

import com.zenvaro.jd100.R

internal class ClickTeacherAction(private val activity: BasePlayerActivity<*, *>) : () -> Unit {
    override fun invoke() {
        activity.viewModel.teacherIntroduceInfo?.takeIf { it.valid() }?.let { info ->
            activity.videoControl.teacherView?.let {
                activity.teacherInfoLayout.show(
                    info,
                    it,
                    activity.binding.root.findViewById(R.id.root_cl)
                )
            }
        }
    }
}
