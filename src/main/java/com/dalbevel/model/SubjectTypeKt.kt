/*
 * Converts the numeric ids or display names found in data into SubjectType entries, and the Int
 * and String extensions only delegate to the two lookup functions. @file:JvmName keeps the Java
 * facade class named SubjectTypeKt rather than the default SubjectTypeKtKt, so Java callers write
 * SubjectTypeKt.getSubjectTypeById(...).
 */
@file:JvmName("SubjectTypeKt")

package com.dalbevel.model

fun Int.toSubjectType(): SubjectType {
    return getSubjectTypeById(this)
}

fun String.toSubjectType(): SubjectType {
    return getSubjectTypeByName(this)
}

/**
 * Unlisted ids such as 0 or 15 fall back to SUBJECT_COMPREHENSIVE, not FREE.
 */
fun getSubjectTypeById(subjectId: Int): SubjectType {
    return when (subjectId) {
        1 -> SubjectType.SUBJECT_CHINESE
        2 -> SubjectType.SUBJECT_MATH
        3 -> SubjectType.SUBJECT_ENGLISH
        4 -> SubjectType.SUBJECT_PHYSICAL
        5 -> SubjectType.SUBJECT_CHEMISTRY
        6 -> SubjectType.SUBJECT_BIOLOGICAL
        7 -> SubjectType.SUBJECT_HISTORY
        8 -> SubjectType.SUBJECT_GEOGRAPHY
        9 -> SubjectType.SUBJECT_POLITICAL
        10 -> SubjectType.SUBJECT_COMPREHENSIVE_LIBERAL_ARTS
        11 -> SubjectType.SUBJECT_COMPREHENSIVE_SCIENCE
        12 -> SubjectType.SUBJECT_OTHER
        13 -> SubjectType.SUBJECT_SCIENCE
        14 -> SubjectType.SUBJECT_COMPREHENSIVE
        -1 -> SubjectType.FREE
        else -> SubjectType.SUBJECT_COMPREHENSIVE
    }
}

/**
 * Names must equal the Chinese subjectName strings exactly; any other name, including one with
 * extra spaces, yields FREE, so the two lookups fall back to different entries.
 */
fun getSubjectTypeByName(subjectName: String): SubjectType {
    return when (subjectName) {
        "语文" -> SubjectType.SUBJECT_CHINESE
        "数学" -> SubjectType.SUBJECT_MATH
        "英语" -> SubjectType.SUBJECT_ENGLISH
        "物理" -> SubjectType.SUBJECT_PHYSICAL
        "化学" -> SubjectType.SUBJECT_CHEMISTRY
        "生物" -> SubjectType.SUBJECT_BIOLOGICAL
        "历史" -> SubjectType.SUBJECT_HISTORY
        "地理" -> SubjectType.SUBJECT_GEOGRAPHY
        "政治" -> SubjectType.SUBJECT_POLITICAL
        "文综" -> SubjectType.SUBJECT_COMPREHENSIVE_LIBERAL_ARTS
        "理综" -> SubjectType.SUBJECT_COMPREHENSIVE_SCIENCE
        "其他" -> SubjectType.SUBJECT_OTHER
        "科学" -> SubjectType.SUBJECT_SCIENCE
        "综合" -> SubjectType.SUBJECT_COMPREHENSIVE
        "免费试听" -> SubjectType.FREE
        else -> SubjectType.FREE
    }
}
