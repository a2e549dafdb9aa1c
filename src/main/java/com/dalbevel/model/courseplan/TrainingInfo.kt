/*
 * Carries one training plan's periods, subject, grade, level, sale mode, service-day counts and
 * time range as mutable properties.
 */
package com.dalbevel.model.courseplan

/**
 * Every property except saleType defaults to null, and saleType defaults to 0, so a no-argument
 * TrainingInfo() is valid.
 */
data class TrainingInfo(
    //期数
    var trainings: List<TrainingBean>? = null,
    //科目ID
    var subjectId: Int? = null,
    //截至时间
    var closeTime: String? = null,
    //年级
    var grade: Int? = null,
    var gradeCh: String? = null,
    var levelKey: String? = null,
    var levelName: String? = null,
    //销售方式
    var saleMode: String? = null,
    var edition: String? = null,
    //服务天数
    var serviceNum: Int? = null,
    var doneNum: Int? = null,
    //开始时间
    var startTime: Long? = null,
    //结束时间
    var endTime: Long? = null,
    var cycleDayCh: Int? = null,
    var beCancel: Boolean? = null,
    var isGiveUp: Boolean? = null,
    var saleType: Int = 0
)
