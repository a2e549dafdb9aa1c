/*
 * Holds make-up counts, total and remaining, and the eligible cycles.
 */
package com.dalbevel.model.courseplan

data class CanMakeUpPeriodBean(
    var totalNum: Int? = null,// 可补次数
    var leftNum: Int? = null,// 剩余可补次数
    var period: List<Cycle>? = null,// 可补周期
    )
