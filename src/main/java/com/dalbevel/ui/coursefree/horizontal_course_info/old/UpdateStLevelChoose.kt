package com.dalbevel.ui.coursefree.horizontal_course_info.old

import com.zenvaro.http.HttpRequest
import com.microsoft.clarity.kd.a
import com.microsoft.clarity.xb.b
import com.dalbevel.model.StEventMap

/** 选择等级后上报统计事件 */
suspend fun OldHorizontalCourseInfoViewModel.updateStLevelChoose(levelId: Int) {
    HttpRequest.execute {
        // The event payload is built fresh on each call from levelId alone.
        val combineMap = StEventMap().levelChoose(levelId)
        b.d().e(3)
            .r(false).f(a::class.java).e2(combineMap.map)
    }
}
