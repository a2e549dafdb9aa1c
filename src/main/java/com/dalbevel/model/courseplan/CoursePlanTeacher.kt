/*
 * Groups three nullable Teacher lists by role; each defaults to null.
 */
package com.dalbevel.model.courseplan

data class CoursePlanTeacher(
    var answerTeacher: List<Teacher>? = null,//辅导老师
    var preparationTeacher:List<Teacher>? = null,//备课老师
    var videoProviderTeacher: List<Teacher>? = null//视频主讲人
)
