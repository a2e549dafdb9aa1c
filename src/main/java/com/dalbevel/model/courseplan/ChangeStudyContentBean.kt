/*
 * Pairs a reservation and its current training with a training list.
 */
package com.dalbevel.model.courseplan

data class ChangeStudyContentBean(
    var reservationId: Int? = null,//预约id
    var currentTrainingId: Int? = null,//当前培训id
    var changeStudyInfoData: List<TrainingBean>? = null,//培训列表
)
