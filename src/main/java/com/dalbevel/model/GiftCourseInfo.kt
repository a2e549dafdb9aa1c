/*
 * Gift course status in which every field may be absent.
 */
package com.dalbevel.model

data class GiftCourseInfo(val hasIntroduce: Boolean?, val isRemain:Boolean?,
                     val totalNum:Int?, val receiveNum:Int?, val tmpLimit:Boolean?)
