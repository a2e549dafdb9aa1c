package com.dalbevel.model

/**
 * 加微信页面的文字显示
 * */
data class RemindAddWechatText(
    val text:String="",
    val link:String="",
    val textId: Int=0,
    val isShowFreeCourse:Boolean = false,
    val startTime: Long = 0
)
