/*
 * Orders sections by ascending order, and a null order counts as 0.
 */
package com.dalbevel.ui.player

import com.dalbevel.model.video.SectionData

class SectionOrderComparator : Comparator<SectionData> {
    override fun compare(o1: SectionData, o2: SectionData): Int {
        return compareValues(o1.order ?: 0, o2.order ?: 0)
    }
}
