/*
 * Fetches the current section's note count and stores it on the view model only when
 * sectionIdEntry matches that section.
 */
package com.dalbevel.ui.play.base

import app.network.ApiService as JdApiService
import result.RetrofitClient

suspend fun loadSectionNoteNum(viewModel: BasePlayerViewModel) {
    val noteConfig = RetrofitClient.getService(JdApiService::class.java).getNoteCount(
        viewModel.section.sectionId
    )
    // The check runs after the request returns, so on a mismatch the fetched count is dropped.
    if (viewModel.sectionIdEntry == viewModel.section.sectionId) {
        viewModel.setSectionNoteNum(noteConfig.noteNum)
    }
}
