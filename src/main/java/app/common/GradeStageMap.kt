package app.common

/**
 * Grade and stage mapping helpers.
 */
object GradeStageMap {
    /**
     * Map grade label to stage code.
     *
     * @return Map of grade to stage.
     */
    val gradeToStage: Map<String, String> = mapOf(
        "高一" to "高中",
        "高二" to "高中",
        "高三" to "高中",
        "初一" to "初中",
        "初二" to "初中",
        "初三" to "初中",
        "五四制初一" to "初中",
        "五四制初二" to "初中",
        "五四制初三" to "初中",
        "五四制初四" to "初中",
        "六年级" to "小学",
        "五年级" to "小学",
        "四年级" to "小学",
        "三年级" to "小学",
        "二年级" to "小学",
        "一年级" to "小学"
    )

    /**
     * Map grade label to stage level.
     *
     * @return Map of grade to level int.
     */
    val gradeToLevel: Map<String, Int> = mapOf(
        "高一" to 2,
        "高二" to 2,
        "高三" to 2,
        "初一" to 1,
        "初二" to 1,
        "初三" to 1,
        "五四制初一" to 1,
        "五四制初二" to 1,
        "五四制初三" to 1,
        "五四制初四" to 1,
        "六年级" to 0,
        "五年级" to 0,
        "四年级" to 0,
        "三年级" to 0,
        "二年级" to 0,
        "一年级" to 0
    )

    /**
     * Entry label for a stage code ("03" senior, "02" junior, else primary);
     * a flag of 1 marks the four-year junior system.
     */
    fun enrollmentLabel(stage: String?, versionYear: Int?): String =
        when (stage) {
            "03" -> "高中入学"
            "02" -> if (versionYear == 1) "初中入学(四)" else "初中入学"
            else -> "小学入学"
        }

    /**
     * Stage label for a stage code; a flag of 1 marks the four-year junior system.
     */
    fun stageLabel(stage: String?, versionYear: Int?): String =
        when (stage) {
            "03" -> "高中"
            "02" -> if (versionYear == 1) "初中四年制" else "初中三年制"
            else -> "小学"
        }
}
