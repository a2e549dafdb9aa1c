/*
 * Holds one study package's data: scores as strings, progress counts, optional AI tests, and
 * mutable schedule fields settable after construction.
 */
package com.dalbevel.model

data class CustomPackageInfo(
    val subjectName: String,
    val gradeName: String,
    val studyContent: String,
    val studyMode: String? = "同步学",
    val id: Int,
    val currentScore: String,//当前分
    val nextScore: String,//下一阶段得分
    var nextCustomInfo: NextCustomInfo? = null,
    val coursePackage: CoursePackage,
    val wrongQuestion: WrongQuestion?,
    val aiTest: List<AiTest>?,
    var studyYear: Int? = null,
    var month: Int? = null,
    var remainingDays: Int
) {
    /**
     * Same three schedule values as the outer mutable fields, but non-null and immutable.
     */
    data class NextCustomInfo(val remainingDays: Int, val studyYear: Int, val month: Int)
    data class CoursePackage(val total: Int, val completedNum: Int)
    /**
     * Same total/completed shape as CoursePackage; nothing checks completedNum against total.
     */
    data class WrongQuestion(val total: Int, val completedNum: Int)
    data class AiTest(
        val testId: Int,
        val testName: String,
        val subjectId: Int,
        val segmentId: String,
        var lock: Boolean,
        val score: Int,// 上次得分
        val desc: String
    )
}
