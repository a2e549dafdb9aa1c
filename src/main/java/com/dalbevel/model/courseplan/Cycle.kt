/*
 * Groups one cycle day's scheduled periods with its number and text label.
 */
package com.dalbevel.model.courseplan

data class Cycle(
    //循环日
    var cycleDay: Int? = null,
    //汉字描述
    var cycleDayCh: String? = null,
    //课程安排
    var periods: List<Period>? = null)
