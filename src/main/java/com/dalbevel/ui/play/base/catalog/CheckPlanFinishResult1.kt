/*
 * Stamps an incoming paper-test result with the stored tag and posts it to the view model's
 * paperTestLiveData when invoked as a callback.
 */
package com.dalbevel.ui.play.base.catalog

import com.dalbevel.model.video.PaperTest
import result.ApiResult

@Suppress("NOTHING_TO_INLINE")
private class CheckPlanFinishResult1(
    private val tag: Any?,
    private val viewModel: PlayerCatalogViewModel,
) : (ApiResult<PaperTest>) -> Unit {
    override fun invoke(it: ApiResult<PaperTest>) {
        postTaggedResult(it)
    }

    inline fun postTaggedResult(it: ApiResult<PaperTest>) {
        it.setTag(tag)
        // postValue can be called from any thread, and observers receive the value on the main
        // thread.
        viewModel.paperTestLiveData.postValue(it)
    }
}
