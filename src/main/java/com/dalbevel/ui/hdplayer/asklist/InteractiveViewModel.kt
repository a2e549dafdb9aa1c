/*
 * Posts interactive question-and-reply messages for the current section and reloads that section's
 * message list into a LiveData. `curSection` must be assigned before use. Every request runs on
 * the IO dispatcher. Each one ends by calling `requestMsgList`, which posts the result tagged with
 * a section id.
 */
package com.dalbevel.ui.hdplayer.asklist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.dalbevel.model.AskAndReply
import com.dalbevel.model.video.Section
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import result.ApiResult
import network.api
import app.network.ApiService as LessonApi

class InteractiveViewModel : BaseViewModel() {
    /**
     * Set by the caller before any request. The existence check in `hasSection` guards two of the
     * public entry points.
     */
    lateinit var curSection: Section
    private val msgLiveData=MutableLiveData<ApiResult<List<AskAndReply>>>()

    private fun hasSection()= ::curSection.isInitialized

    private suspend fun postAnswer(trainingId: Int, type: Int, qContent: String, imageUrl: String
         ,  qId: Int,expertName:String, rContent: String){
        // Type 1 gets a fixed notice. Any other type, including 3 from `getClassicQA`, gets the
        // template that names the expert.
        val messageContent = if (type == 1)
            "答疑老师会第一时间解决你的问题，你先继续学习吧"
        else "答疑老师${expertName}推荐你一条经典答疑"

           api<LessonApi>().addInteractiveMessage(trainingId,type,messageContent,qContent,rContent,imageUrl,qId)
    }

    private suspend fun requestMsgList(sectionId:String){
        // The result is delivered with `postValue` because this runs off the main thread. The tag
        // lets observers match a result to the section it was requested for.
        msgList.postValue(requestResultCatching { api<LessonApi>().getInteractiveMessages(curSection.trainingId, null) }.apply {
            this.tag = sectionId
        })
    }

    fun addMessage(trainingId: Int, type: Int, questionContent: String, questionUrl: String
                   , qId: Int,expertName:String="", answerContent: String="") {
        viewModelScope.launch(Dispatchers.IO) {
            // The outcome of the post is discarded, so the list is reloaded whether or not posting
            // succeeded.
            requestResultCatching { postAnswer(trainingId,type,questionContent,questionUrl,qId,expertName,answerContent) }
            val sectionId=curSection.sectionId
            requestMsgList(sectionId)
        }
    }

    fun getClassicQA() {
        if(!hasSection()){
            return
        }
        // Captured before launching, so the tag reflects the section at call time.
        val sectionId=curSection.sectionId
        viewModelScope.launch(Dispatchers.IO) {
            requestResultCatching {
                val classicQuestion = api<LessonApi>().getClassicQuestion(
                    curSection.trainingId,
                    curSection.sectionId
                )
                // The fetched classic question is echoed back as a type 3 message with its expert
                // and reply.
                postAnswer(curSection.trainingId,3, classicQuestion.qContent,classicQuestion.ImageUrl,classicQuestion.qid,classicQuestion.expertName,classicQuestion.rContent)
            }
            requestMsgList(sectionId)
        }
    }

    /**
     * Exposes the private backing field.
     */
    val msgList: MutableLiveData<ApiResult<List<AskAndReply>>>
        get() = msgLiveData

    fun refreshMsgList() {
        if(!hasSection()){
            return
        }
        val sectionId=curSection.sectionId
        viewModelScope.launch(Dispatchers.IO) {
            requestMsgList(sectionId)
        }
    }

}
