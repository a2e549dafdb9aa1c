/*
 * One page of Course results, with paging counters and a style value defaulting to 1.
 */
package com.dalbevel.model

import com.dalbevel.model.video.Course

data class CourseList(
    var list: ArrayList<Course>?,
    var pageNum: Int?,
    var count: Int?,
    var total: Int?,
    var style: Int? = 1
)
