/*
 * Marks the current section complete by passing its sectionId as an Int, plus its trainingId, to
 * completeSection.
 */
package com.dalbevel.ui.play.base

import app.network.ApiService
import result.RetrofitClient

suspend fun BasePlayerViewModel.planCompleteSection5sTraining() = RetrofitClient.getService(ApiService::class.java).completeSection(section.sectionId.toInt(), section.trainingId)
