/*
 * Callback forwarding its string argument to the activity's showAskDetailDialog.
 */
package com.dalbevel.ui.hdplayer

internal class InitCatalogAskAction(private val activity: HdPlayerActivity) : (String) -> Unit {
	override fun invoke(it: String) {
		activity.showAskDetailDialog(it)
	}
}
