/*
 * Every property but faceData and isSelf must be passed; learningTimeStr may be null yet has no
 * default, and isSelf defaults to false.
 */
package com.dalbevel.model.courseplan

data class CoursePlanRanking(
    val order: Int,
    val id: Int,
    val trainingId: Int,
    val userId: Int,
    val realName: String,
    val school: String,
    val faceData: String? = null,
    val learningTime: Long,
    val sameQuestionCount: Int,
    val questionCount: Int,
    val pointQuestionRate: Int,
    val PointQuestionCount: Int,
    var learningTimeStr: String?,
    var isSelf: Boolean = false
)
