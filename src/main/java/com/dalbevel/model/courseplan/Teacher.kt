/*
 * Holds mutable, nullable string fields, all null by default, so each can be filled in after
 * construction.
 */
package com.dalbevel.model.courseplan

data class Teacher(
    var id: String? = null,
    var userName: String? = null,
    var name: String? = null,
    var imagePath: String? = null,
    var questionUrl: String? = null,
    var detailDescription: String? = null,

    /** 描述，一句话介绍老师 */
    var shortDescription: String? = null
)
