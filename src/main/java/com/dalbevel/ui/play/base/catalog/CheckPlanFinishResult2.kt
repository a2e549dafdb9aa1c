/*
 * Works as a result callback: it attaches the stored tag to each paper-test result and posts it to
 * paperTestLiveData.
 */
package com.dalbevel.ui.play.base.catalog

import com.dalbevel.model.video.PaperTest
import result.ApiResult

@Suppress("NOTHING_TO_INLINE")
private class CheckPlanFinishResult2(
    private val tag: Any?,
    private val viewModel: PlayerCatalogViewModel,
) : (ApiResult<PaperTest>) -> Unit {
    override fun invoke(it: ApiResult<PaperTest>) {
        postTaggedResult(it)
    }

    inline fun postTaggedResult(it: ApiResult<PaperTest>) {
        it.setTag(tag)
        // Because postValue may run off the main thread, observers see the tagged result only on
        // the main thread.
        viewModel.paperTestLiveData.postValue(it)
    }
}
