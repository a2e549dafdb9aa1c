package com.dalbevel.model.video

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The course-plan training (class period) a PlayLesson belongs to: its time window, paper and
 * handout, as the course plan screens hand it to the player.
 */
@Parcelize
data class Training(
    var trainingId: Int = 0,
    var serviceId: Int? = null,
    var levelKey: String? = null,
    var startTime: Long? = null,
    var endTime: Long? = null,
    var paperId: String? = null,
    var bookOrder: Int? = null,
    var reservationId: Int? = null,
    var serviceStatus: Int? = null,
    var trainingType: Int? = null,
    var isFixTime: Boolean? = null,
    var isBest: Boolean = false,
    var isListenTraining: Boolean = false,
    var inCurrentYear: Boolean = false,
    var subjectName: String? = null,
    var gradeCh: String? = null,
    var saleId: Int? = null,
    var planLevel: String? = null,
    var hasMustLearnCatalog: Boolean? = null,
    var paperComplete: Boolean? = null,
    var paperUrl: String? = null,
    var studyContent: String? = null,
    var handoutUrl: String? = null,
    var handoutName: String? = null,
    var handoutMd5: String? = null,
    var planId: Int? = null,
    var lesson: Int? = null,
    var fixedTimeSale: Boolean = false,
    var needShowPaperFirst: Boolean = false
) : Parcelable
