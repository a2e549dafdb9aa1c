/*
 * Preview row for a lesson within a level; expand is mutable and entities starts as an empty list.
 */
package com.dalbevel.model

data class LevelPreview(
    val id: String,
    val levelCode: String,
    var level: Level? = null,
    var lessonId: String,
    var lessonName: String,
    val lastLearn: Boolean = false,
    var expand: Boolean = false,
    val entities: ArrayList<Any> = arrayListOf()
)
