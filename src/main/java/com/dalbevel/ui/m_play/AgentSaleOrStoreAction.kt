/*
 * Handles a buy action from the player. Agent or batch-class users get a sales dialog with the
 * video paused. All others open the store page for the current course's subject and grade, where
 * the grade falls back to the user's alias grade and then to a fixed default.
 */
package com.dalbevel.ui.m_play

import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.getSubjectTypeById
import com.dalbevel.ui.coursefree.horizontal_course_info.store.AgentSaleDialog
import com.dalbevel.ui.coursefree.horizontal_course_info.store.StoreCommonActivity
import com.dalbevel.utils.UserUtils

private class AgentSaleOrStoreAction(private val activity: PhoneMPlayerActivity) : () -> Unit {
    override fun invoke() {
        // Only a value of exactly 1 for either flag opens the dialog, and any other value goes to
        // the store.
        if (DataStoreProperty.userInfo.isAgent() == 1 || DataStoreProperty.userInfo.isBatchClass() == 1) {
            activity.videoControl.pauseVideo()
            AgentSaleDialog.Builder(activity).create().show()
        } else {
            //去商城选课跳转学科和购买信息
            val grade = activity.viewModel.courseInfo().gradeName?:
                        UserUtils.getInstance().getUser().aliasGrade?:"初一"

            val subject = getSubjectTypeById(activity.viewModel.courseInfo().subjectId) .subjectName
            val intent =
                StoreCommonActivity.getStoreUrl(subject ,grade)
            StoreCommonActivity.start(
                activity,
                intent,
                "购课",
                resultLauncher = activity.resultLauncher
            )
        }
    }
}
