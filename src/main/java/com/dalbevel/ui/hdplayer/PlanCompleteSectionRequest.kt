/*
 * Sends the current section's id, converted with toInt(), and its training id to completeSection.
 */
package com.dalbevel.ui.hdplayer

import result.RetrofitClient as ServiceLocator
import app.network.ApiService

internal suspend fun HdPlayerViewModel.planCompleteSectionRequest() =
    ServiceLocator.getApiService(ApiService::class.java).completeSection(section.sectionId.toInt(), section.trainingId)
