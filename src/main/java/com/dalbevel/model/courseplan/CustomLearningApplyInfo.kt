package com.dalbevel.model.courseplan

//全部年级
data class CustomLearningApplyInfo(
    var gradeList: List<GradeData>? = emptyList(),
)
