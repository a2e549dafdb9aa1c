/*
 * Fetches a teacher's introduction by id and returns it with teacherId overwritten by the
 * requested id.
 */
package com.dalbevel.ui.play.base

import app.network.ApiService as JdApiService
import com.dalbevel.model.TeacherIntroduceInfo
import result.RetrofitClient

internal suspend fun checkRequestTeacherInfoDataWrapper(
        teacherId: String,
): TeacherIntroduceInfo {
    return RetrofitClient.getService(JdApiService::class.java).getTeacherInfo(teacherId).apply {
        this.teacherId = teacherId
    }
}
