/*
 * Runs initPlayInfoDataWrapperState inside requestResultCatching and returns that call's result.
 */
package com.dalbevel.ui.play.base

suspend fun BasePlayerViewModel.initPlayInfoDataWrapper() = requestResultCatching { initPlayInfoDataWrapperState() }
