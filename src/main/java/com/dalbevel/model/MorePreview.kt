/*
 * Groups SectionPreview items with a lesson id and name, while expand defaults to false and stays
 * mutable.
 */
package com.dalbevel.model

data class MorePreview(
        val sections:List<SectionPreview>,
        var lessonId:String,
        var lessonName:String,
        var expand:Boolean = false
)
