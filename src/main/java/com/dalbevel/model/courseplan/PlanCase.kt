/*
 * Holds one course-plan case record and builds a display label from its province and username.
 */
package com.dalbevel.model.courseplan

data class PlanCase(
    val id: Int,
    val username: String,
    val userId: Int,
    val title: String,
    val grade: String,
    val subjectName: String,
    val provinceName: String = "",
    val listenTime: String,
    val face: String,
    val progressDesc: String,
    val studyNotes: String,
    val Areacode: String,
    val Areacode1: String,
    val Areacode2: String,

) {
    /**
     * Joins provinceName, the fixed 学员 text and username; with the default empty provinceName,
     * username "abc" gives 学员abc.
     */
    fun getLocationAndName(): String {
        return (provinceName ?: "") + "学员" + "$username"
    }
}
