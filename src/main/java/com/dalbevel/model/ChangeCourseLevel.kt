/*
 * Describes one selectable course level for selection lists: title, description and difficulty
 * come straight from its fields, while the badge depends on type and then authType.
 */
package com.dalbevel.model

data class ChangeCourseLevel(
    val name: String,
    val desc: String, //等级描述
    val levelId: Int,
    val specialCode: String, //特殊编码
    val default: Boolean,
    var difficult: Int,
    val authType: String,
    // 特殊标记：1更新版；2赠送；3大师课，影响角标
    val type: Int
) : ChangeCourseSelectEntity {
    override val title: String
        get() = name
    override val description: String
        get() = desc

    override fun difficult(): Int {
        return difficult
    }

    override val tagBadge: CourseLevelBadge?
        get() = when (courseLevelBadgeTypeOf(type)) {
            CourseLevelBadgeType.UPDATE -> CourseLevelBadges.UPDATE
            CourseLevelBadgeType.MASTER -> CourseLevelBadges.MASTER
            // Type 2 shows no badge even when authType would give one, while unmatched types such
            // as 0 fall through to authType, so 已购买 gives BOUGHT.
            CourseLevelBadgeType.GIFT -> null
            else -> when (authType) {
                "体验课" -> CourseLevelBadges.EXPERIENCE
                "已购买" -> CourseLevelBadges.BOUGHT
                "未购买" -> CourseLevelBadges.UNBOUGHT
                "弱科" -> CourseLevelBadges.WEAK
                "定向讲座" -> CourseLevelBadges.LECTURE
                else -> null
            }
        }
}
