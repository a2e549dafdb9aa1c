package com.dalbevel.ui.hdplayer

import app.network.ApiService as LessonApi
import result.RetrofitClient as ServiceLocator

/**
 * Evaluation check keyed by the section's play id and the given level.
 */
private suspend fun checkCourseCommentNeedEvaluation(model: HdPlayerViewModel, type: Int) =
    ServiceLocator.get(LessonApi::class.java)
        .needEvaluation(model.section.playId, type)
