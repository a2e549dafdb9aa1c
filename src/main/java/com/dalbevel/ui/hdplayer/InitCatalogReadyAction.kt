/*
 * Callback telling the activity its fragment view model is ready.
 */
package com.dalbevel.ui.hdplayer

internal class InitCatalogReadyAction(private val activity: HdPlayerActivity) : () -> Unit {
	override fun invoke() {
		activity.onFragmentViewModelReady()
	}
}
