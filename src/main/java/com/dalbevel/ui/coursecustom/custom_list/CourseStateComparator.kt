/*
 * Orders plans by courseState ascending. It is the innermost comparator in the course-list sorting
 * chain, so courseState is the primary sort key.
 */
package com.dalbevel.ui.coursecustom.custom_list

import com.dalbevel.model.courseplan.CoursePlanBean

/**
 * 课程状态比较器
 * 按 courseState 升序比较
 */
class CourseStateComparator : Comparator<CoursePlanBean> {
    override fun compare(o1: CoursePlanBean, o2: CoursePlanBean): Int {
        return compareValues(o1.courseState, o2.courseState)
    }
}
