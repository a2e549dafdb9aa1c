/*
 * Casts the incoming argument to a PaperTest result, which throws if the cast fails. It then
 * applies the stored value and posts the result to paperTestLive.
 */
package com.dalbevel.ui.player

import com.dalbevel.model.video.PaperTest
import result.ApiResult as Resource

private class PlanFinishCallbackAlt(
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
