/*
 * Orders learning steps by ascending stepInt so catalog rows can be sorted.
 */
package com.dalbevel.ui.play.base.catalog.view

import com.dalbevel.model.video.LearnStep

class StepComparator : Comparator<LearnStep> {
    override fun compare(o1: LearnStep, o2: LearnStep): Int {
        return o1.stepInt.compareTo(o2.stepInt)
    }

}
