package com.dalbevel.ui.hdplayer

import app.network.ApiService as LessonApi
import result.RetrofitClient as ServiceLocator

/**
 * Evaluation check keyed by the section's sales course guid and play id.
 */
private suspend fun checkCourseCommentNeedEvaluation(model: HdPlayerViewModel, type: Int) =
    ServiceLocator.get(LessonApi::class.java)
        .fetchEvaluationNeeded(model.section.salesCourseGuid, model.section.playId, type)
