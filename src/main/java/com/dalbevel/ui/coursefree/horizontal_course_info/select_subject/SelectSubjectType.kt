/*
 * Defines a fixed set of school subjects. Each entry pairs a numeric id, a Chinese display name
 * and a drawable icon. fromName maps a display name back to its entry.
 */
package com.dalbevel.ui.coursefree.horizontal_course_info.select_subject

import com.zenvaro.jd100.R

enum class SelectSubjectType(subjectId: Int, displayName: String, iconRes: Int) {
    SUBJECT_CHINESE(1, "语文", R.drawable.select_subject_chinese),
    SUBJECT_MATH(2, "数学", R.drawable.select_subject_math),
    SUBJECT_ENGLISH(3, "英语", R.drawable.select_subject_english),
    SUBJECT_PHYSICAL(4, "物理", R.drawable.select_subject_physical),
    SUBJECT_CHEMISTRY(5, "化学", R.drawable.select_subject_chemistry),
    SUBJECT_BIOLOGICAL(6, "生物", R.drawable.select_subject_biological),
    SUBJECT_HISTORY(7, "历史", R.drawable.select_subject_history),
    SUBJECT_GEOGRAPHY(8, "地理", R.drawable.select_subject_geography),
    SUBJECT_POLITICAL(9, "政治", R.drawable.select_subject_political),
    /**
     * Ids run 1 to 9 and then jump to 13, so an entry's id does not match its ordinal.
     */
    SUBJECT_SCIENCE(13, "科学", R.drawable.select_subject_science),
    ;

    private val subjectId: Int
    val iconRes: Int
    val displayName: String

    init {
        this.subjectId = subjectId
        this.displayName = displayName
        this.iconRes = iconRes
    }

    /**
     * fromName throws NoSuchElementException for a name no entry has, because first has no
     * fallback.
     */
    companion object {
        /** The type whose displayName is the given subject name. */
        fun fromName(name: String): SelectSubjectType = values().first { it.displayName == name }
    }
}
