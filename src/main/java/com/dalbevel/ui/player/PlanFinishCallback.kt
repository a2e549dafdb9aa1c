/*
 * When invoked, the callback casts its argument to a PaperTest result, applies the stored value to
 * it, and posts it to paperTestLive.
 */
package com.dalbevel.ui.player

import com.dalbevel.model.video.PaperTest
import result.ApiResult as Resource

private class PlanFinishCallback(
    private val value: Any?,
    private val viewModel: PlayerViewModel
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        val resource = p1 as Resource<PaperTest>
        resource.applyResult(value)
        viewModel.paperTestLive.postValue(resource)
    }
}
