/*
 * Opens the purchase flow. Agent or batch-class users only see a sales dialog. Everyone else goes
 * to the store screen for the current course's subject and grade, which reports back through the
 * activity's result launcher.
 */
package com.dalbevel.ui.m_play

import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.getSubjectTypeById
import com.dalbevel.ui.coursefree.horizontal_course_info.store.AgentSaleDialog
import com.dalbevel.ui.coursefree.horizontal_course_info.store.StoreCommonActivity
import com.dalbevel.utils.UserUtils

class GoToStoreAction(private val activity: PhoneMPlayerActivity) : () -> Unit {
    override fun invoke() {
        val user = DataStoreProperty.currentUserInfo()
        if (user.isAgent() == 1 || user.isBatchClass() == 1) {
            AgentSaleDialog.Builder(activity).build().show()
            return
        }
        activity.setStoreShown(false)
        // Grade comes from the course, else the user's grade alias, else a fixed default.
        val grade = activity.viewModel.currentCourse.gradeName ?: UserUtils.manager.get().gradeInfo.aliasGrade ?: "初一"
        val subject = getSubjectTypeById(activity.viewModel.currentCourse.subjectId).subjectName
        val mood = StoreCommonActivity.joinSubjectGrade(subject, grade)
        StoreCommonActivity.start(activity, mood, "购课", launcher = activity.resultLauncher)
    }
}
