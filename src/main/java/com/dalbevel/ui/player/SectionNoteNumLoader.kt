package com.dalbevel.ui.player

import result.RetrofitClient as ApiClient
import app.network.ApiService

/**
 * Suspends on the request; if it throws, sectionNoteNum keeps its previous value.
 */
suspend fun PlayerViewModel.loadSectionNoteNum() {
    val response = ApiClient.create(ApiService::class.java).getSectionNoteNum(section.sectionId)
    // Drop the result if another section became current while loading
    if (currentSectionId == section.sectionId) {
        sectionNoteNum = response.noteNum
    }
}
