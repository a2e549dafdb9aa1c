/*
 * Fetches level info for the current course and rewrites level type labels in place before
 * returning the response.
 */
package com.dalbevel.ui.coursefree.horizontal_course_info.old

import app.network.ApiService
import result.RetrofitClient
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.CourseLevelInfoData

/** 拉取课程等级信息，并把"赠送版"类型改为"赠送" */
suspend fun OldHorizontalCourseInfoViewModel.fetchLevelInfo(): CourseLevelInfoData {
    // A null setting sends false; only an explicit true enables the new-home flag.
    val newHome = DataStoreProperty.commonConfig.styles.newHome == true
    val data = RetrofitClient.getService(ApiService::class.java).getCourseLevel(
        currentCourseInfo.authCourseId, currentCourseInfo.courseCode, newHome
    )
    // A null level list skips the rewrite and is returned as is.
    data.levelList?.forEach { level ->
        if (level.type == "赠送版") level.type = "赠送"
    }
    return data
}
