/*
 * Flattens the levels map of a course plan bean into a list ordered by each level's key.
 */
package app.courseplan2

import com.dalbevel.model.courseplan.CoursePlanBean
import com.dalbevel.model.courseplan.StudyLevel
import com.dalbevel.ui.courseplan.BaseCoursePlanViewModel

class StudyLevelViewModel : BaseCoursePlanViewModel() {
    fun sortedLevels(bean: CoursePlanBean?): List<StudyLevel> {
        val levels = arrayListOf<StudyLevel>()
        // Only the map values are kept, and a null bean or a null map gives an empty list.
        bean?.levels?.forEach { (_, u) -> levels.add(u) }
        // Sorting is skipped for zero or one level, since such a list is already in order.
        if (levels.size > 1) levels.sortWith(LevelKeyComparator())
        return levels
    }

    private class LevelKeyComparator : Comparator<StudyLevel> {
        override fun compare(o1: StudyLevel, o2: StudyLevel): Int {
            // compareValues orders a null key before any non-null key.
            return compareValues(o1.key, o2.key)
        }
    }
}
