package com.dalbevel.model.courseplan

//课程目录
data class CustomCatalogChild(
    val id: Int,
    val name: String,
    val playTime: Int,
    //父级
    val parentId: Int,
    val children: List<CustomCatalogChild>? = emptyList(),
)
