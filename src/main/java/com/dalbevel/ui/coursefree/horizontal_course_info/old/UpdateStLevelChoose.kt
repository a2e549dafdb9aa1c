/*
 * Reports a level-choice statistics event through HttpRequest.execute, using a client built with a
 * connect timeout of 3 and retries turned off.
 */
package com.dalbevel.ui.coursefree.horizontal_course_info.old

import com.zenvaro.http.HttpRequest
import app.network.ApiService as a
import result.RetrofitClient as b
import com.dalbevel.model.StEventMap

/** 选择等级后上报统计事件 */
suspend fun OldHorizontalCourseInfoViewModel.updateStLevelChoose(levelId: Int) {
    HttpRequest.execute {
        val combineMap = StEventMap().levelChoose(levelId)
        // Because retries are off, a failed send is not attempted again.
        b.newBuilder().setConnectTimeout(3)
            .retryOnFailure(false).create(a::class.java).reportStats(combineMap.map)
    }
}
