package com.dalbevel.model.courseplan

//是否可以答疑
data class CustomJdlLimit(
    val canDoQuestion: String,
)
