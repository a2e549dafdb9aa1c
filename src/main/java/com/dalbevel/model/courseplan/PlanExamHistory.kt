package com.dalbevel.model.courseplan

/**
 * Every field is non-null with no default, matching the 必填 notes, so each must be supplied when
 * constructing. rightAnswerNo is a String, not a number.
 */
data class PlanExamHistory(
    /**
     * id
     * 必填
     */
    val trainingId: Int,
    /**
     * 题号
     * 必填
     */
    val number: Int,
    /**
     * 状态
     * 必填
     */
    val state: String,
    /**
     * 作答时间
     * 必填
     */
    val exerciseTime: Int,
    /**
     * 分数
     * 必填
     */
    val score: Int,

    /**
     * 试卷编码
     * 必填
     */
    val paperId: String,
    /**
     * 总题目数
     * 必填
     */
    val allNum: Int,

    /**
     *正确答案序号
     * 必填
     */
    val rightAnswerNo: String,

    /**
     * 完成题目
     * 必填
     */
    val finishNum: Int
)
