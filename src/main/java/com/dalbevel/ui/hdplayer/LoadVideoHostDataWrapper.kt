package com.dalbevel.ui.hdplayer

import api.LessonApi
import network.ServiceLocator

/**
 * Uses ServiceLocator.get, not the cache-enabled builder.
 */
private suspend fun loadVideoHostDataWrapper() =
    ServiceLocator.get(LessonApi::class.java).fetchVideoHost()
