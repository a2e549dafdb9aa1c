/*
 * A course term inside a subject that holds its levels; its description joins subName and version,
 * and its badge depends only on authType.
 */
package com.dalbevel.model

data class ChangeCourseTerm(
    val name: String,
    val subName: String,
    val version: String,
    val grade: String?,
    val code: String,
    val courseType: Int,
    val default: Boolean,
    val hasTextbook: Boolean,
    var authType: String, //购买类型 已购买， 未购买， 体验课， 定向讲座, 弱科
    var levels: List<ChangeCourseLevel>
) : ChangeCourseSelectEntity {
    override val title: String
        get() = name

    /**
     * For example, subName Unit 1 and version v2 give Unit 1｜v2, and an empty subName gives just
     * v2.
     */
    override val description: String
        get() = if (subName.isEmpty()) version else "$subName｜$version"

    override val tagBadge: CourseLevelBadge?
        get() = when (authType) {
            "体验课" -> CourseLevelBadges.EXPERIENCE
            "已购买" -> CourseLevelBadges.BOUGHT
            "未购买" -> CourseLevelBadges.UNBOUGHT
            "弱科" -> CourseLevelBadges.WEAK
            "定向讲座" -> CourseLevelBadges.LECTURE
            else -> null
        }
}
