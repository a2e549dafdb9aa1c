/*
 * Orders sections by the supplied comparator and breaks its ties by level. Each section's
 * levelName is matched against the levels prefixes, and the index of the last prefix it matches
 * decides the order. Names that are null or match no prefix get -1 and sort first.
 */
package com.dalbevel.ui.player

import com.dalbevel.model.video.SectionData

class SectionLevelComparator(private val similarComparator: Comparator<SectionData>,
                             private val levels: Array<String>) : Comparator<SectionData> {
    override fun compare(o1: SectionData, o2: SectionData): Int {
        return similarComparator.compare(o1, o2).let {
            if (it == 0) {
                // Index of the last level prefix the level name starts with, or -1
                val o1index = with(o1) {
                    var ret = -1
                    levels.forEachIndexed { i, s ->
                        if (levelName?.startsWith(s) == true)
                            ret = i
                    }
                    ret
                }
                val o2index = with(o2) {
                    var ret = -1
                    levels.forEachIndexed { i, s ->
                        if (levelName?.startsWith(s) == true)
                            ret = i
                    }
                    ret
                }
                // For example, with levels ["A","AB"], the name "ABC" gets index 1 and "AX" gets
                // 0, so "AX" sorts before "ABC".
                compareValues(o1index, o2index)
            } else {
                it
            }
        }
    }
}
