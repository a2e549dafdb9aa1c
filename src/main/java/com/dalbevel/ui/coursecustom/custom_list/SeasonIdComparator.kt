/*
 * Wraps another comparator and breaks its ties by seasonId descending, with null seasonId sorting
 * last. Any nonzero result from the wrapped comparator always wins.
 */
package com.dalbevel.ui.coursecustom.custom_list

import com.dalbevel.model.courseplan.CoursePlanBean

class SeasonIdComparator(
    private val cocomparator: Comparator<CoursePlanBean>
) : Comparator<CoursePlanBean> {

    override fun compare(o1: CoursePlanBean, o2: CoursePlanBean): Int {
        val ret = cocomparator.compare(o1, o2)
        return if (ret == 0) {
            //降序
            compareValues(o2.seasonId, o1.seasonId)
        } else ret
    }
}
