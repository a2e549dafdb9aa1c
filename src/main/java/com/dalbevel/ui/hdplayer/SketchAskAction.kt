/*
 * Callback passing all five sketch-ask result values unchanged to the activity's
 * onSketchAskSuccess.
 */
package com.dalbevel.ui.hdplayer

internal class SketchAskAction(private val activity: HdPlayerActivity) : (Int, String, String, Int, String) -> Unit {
	override fun invoke(type: Int, url: String, duration: String, total: Int, requestTag: String) {
		activity.onSketchAskSuccess(type, url, duration, total, requestTag)
	}
}
