package com.dalbevel.model

//精品问答
data class ClassicQuestion(
        val id: Int,
        val qid: Int,
        val qTitle: String,
        val qContent: String,
        val rContent: String,
        val listenFrame: Long,
        val expertName: String,
        val ImageUrl: String,
        val newQuestionInfo: AskAndReply
)
