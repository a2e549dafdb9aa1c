/*
 * Sends interactive questions and classic Q&A entries through `ApiService` on IO coroutines. After
 * each send it re-fetches the training's message list and publishes it through `messageList`. Each
 * published result is tagged with the section id it was requested for. `curSection` must be
 * assigned before `addMessage` is called. `getClassicQA` and `refreshMsgList` return without doing
 * anything while it is unset.
 */
package com.dalbevel.ui.play.base.asklist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.dalbevel.model.AskAndReply
import com.dalbevel.model.video.Section
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.network.ApiService
import result.ApiResult
import result.RetrofitClient

class InteractiveViewModel : BaseViewModel() {

    /**
     * Each value's `tag` holds the section id of the request that produced it, so observers can
     * tell which section a list belongs to.
     */
    val messageList = MutableLiveData<ApiResult<List<AskAndReply>>>()

    lateinit var curSection: Section

    fun addMessage(
        trainingId: Int,
        type: Int,
        questionContent: String,
        pictureUrl: String,
        questionId: Int,
        expertName: String = ""
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            requestResultCatching {
                postMessage(
                    trainingId,
                    type,
                    questionContent,
                    pictureUrl,
                    questionId,
                    expertName
                )
            }
            // `curSection` is read here with no initialization check, so it must already be set.
            requestMsgList(curSection.sectionId)
        }
    }

    fun getClassicQA() {
        if (!this::curSection.isInitialized) {
            return
        }
        // The id is read before launching, so the tag names the section that was current at call
        // time.
        val sectionId = curSection.sectionId
        viewModelScope.launch(Dispatchers.IO) {
            requestResultCatching {
                val classicQuestion = RetrofitClient.getService(ApiService::class.java)
                    .getClassicQuestion(curSection.trainingId, curSection.sectionId)
                // The classic question is posted as type 3, and its reply content goes into the
                // `expertName` slot.
                postMessage(
                    curSection.trainingId, 3, classicQuestion.qContent,
                    classicQuestion.ImageUrl, classicQuestion.qid, classicQuestion.rContent
                )
            }
            // The value returned by the wrapped post is not checked before the list is requested.
            requestMsgList(sectionId)
        }
    }


    fun refreshMsgList() {
        if (!this::curSection.isInitialized) {
            return
        }
        val sectionId = curSection.sectionId
        viewModelScope.launch(Dispatchers.IO) {
            requestMsgList(sectionId)
        }
    }

    private suspend fun postMessage(
        trainingId: Int,
        type: Int,
        questionContent: String,
        pictureUrl: String,
        questionId: Int,
        expertName: String
    ) {
        // Type 1 gets a "your question will be answered soon" reply text. Every other type gets a
        // "here is a recommended classic answer" text.
        RetrofitClient.getService(ApiService::class.java).addInteractiveMessage(
            trainingId,
            type,
            if (type == 1) "你的问题会尽快被回答，你先继续学习吧" else "推荐你一条经典答疑",
            questionContent,
            expertName,
            pictureUrl,
            questionId
        )
    }


    private suspend fun requestMsgList(sectionId: String) {
        // The list is fetched by `curSection`'s training id, while the passed `sectionId` is only
        // used as the tag.
        val dataWrapper = requestResultCatching {
            RetrofitClient.getService(ApiService::class.java).getInteractiveMessages(
                curSection.trainingId, "0,1"
            )
        }
        dataWrapper.tag = sectionId
        messageList.postValue(dataWrapper)
    }
}
