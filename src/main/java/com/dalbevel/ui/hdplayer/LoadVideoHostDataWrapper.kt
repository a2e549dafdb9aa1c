/*
 * Fetches the base URLs from the lesson API and returns them unchanged.
 */
package com.dalbevel.ui.hdplayer

import app.network.ApiService as LessonApi
import result.RetrofitClient as ServiceLocator

private suspend fun loadVideoHostDataWrapper() =
    ServiceLocator.get(LessonApi::class.java).getBaseUrls()
