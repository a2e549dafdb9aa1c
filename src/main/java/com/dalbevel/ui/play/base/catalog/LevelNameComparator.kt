/*
 * Sorts sections first with the given comparator. When it reports a tie, the section whose level
 * name matches a later entry in levelNames comes after.
 */
package com.dalbevel.ui.play.base.catalog

import com.dalbevel.model.video.SectionData

class LevelNameComparator(
    private val comparator: Comparator<SectionData>,
    private vararg val levelNames: String,
) : Comparator<SectionData> {
    override fun compare(o1: SectionData, o2: SectionData): Int {
        val compare = comparator.compare(o1, o2)
        if (compare == 0) {
            // ties are ordered by the last level name each section's level contains
            val index1 = levelNames.withIndex()
                .lastOrNull { o1.levelName?.contains(it.value) ?: false }?.index ?: -1
            val index2 = levelNames.withIndex()
                .lastOrNull { o2.levelName?.contains(it.value) ?: false }?.index ?: -1
            return compareValues(index1, index2)
        }
        return compare
    }
}
