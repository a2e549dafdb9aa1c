/*
 * When invoked, it sets the stored tag on the paper-test result and then posts that result to the
 * view model's live data.
 */
package com.dalbevel.ui.play.base.catalog

import com.dalbevel.model.video.PaperTest
import result.ApiResult

@Suppress("NOTHING_TO_INLINE")
private class CheckPlanFinishResult3(
    private val tag: Any?,
    private val viewModel: PlayerCatalogViewModel,
) : (ApiResult<PaperTest>) -> Unit {
    override fun invoke(it: ApiResult<PaperTest>) {
        postTaggedResult(it)
    }

    inline fun postTaggedResult(it: ApiResult<PaperTest>) {
        it.setTag(tag)
        // postValue hands the result to the main thread for delivery, so this callback can run on
        // any thread.
        viewModel.paperTestLiveData.postValue(it)
    }
}
