/*
 * Passes the optional content and the plan data through to the activity's sketch dialog.
 */
package com.dalbevel.ui.player

import com.dalbevel.model.UserPlanData

class SketchDialogCallback(private val activity: PlayerActivity) : ((String?, UserPlanData) -> Unit) {
    override fun invoke(content: String?, plan: UserPlanData) {
        activity.showSketchDialog(content, plan)
    }

}
