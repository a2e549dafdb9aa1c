package com.dalbevel.model

//收藏问题相关数据

data class CollectionData(
        var id:Int,
        var fid:Int,		
        var title:String,
        var questionstate:Int,
        var grade:String,
        var replycount:Int,
        var knowledgepoint:String,
        var subject:String,
        var gradecode:String,
        var subjectcode:Int,
        var knowledgepointid:Int,
        var inserttime:String,
        var reviewstatus:Int,
        var asktime:String
)
