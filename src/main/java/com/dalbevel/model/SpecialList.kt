/*
 * Pairs a nullable list of Course items with an optional message.
 */
package com.dalbevel.model

import com.dalbevel.model.video.Course

data class SpecialList(
    val list: ArrayList<Course>?,
    val msg: String? = null
)
