package com.dalbevel.model

import java.util.ArrayList

/**
 * data: {
 * "count": 2,
 * "favoriteList":
 * [{
 * "id": 452,
 * "fid": 88001,
 * "title": "",
 * "questionstate": 4,
 * "grade": "八年级",
 * "replycount": 0,
 * "knowledgepoint": "二次函数的中心对称",
 * "subject": "数学",
 * "gradecode": "8",
 * "subjectcode": 1,
 * "knowledgepointid": 160102,
 * "inserttime": "2017-02-17T11:56:15",
 * "reviewstatus": -1,
 * "asktime": "0000-00-00 00:00:00"
 * },
 * {
 * "id": 448,
 * "fid": 88000,
 * "title": "",
 * "questionstate": 4,
 * "grade": "八年级",
 * "replycount": 0,
 * "knowledgepoint": "二次函数的中心对称",
 * "subject": "物理",
 * "gradecode": "8",
 * "subjectcode": 1,
 * "knowledgepointid": 160102,
 * "inserttime": "2017-02-17T11:18:00",
 * "reviewstatus": -1,
 * "asktime": "0000-00-00 00:00:00"
 * }
 * ]
 * }
 */
data class CollectionListData(
        val count: Int,
        val favoriteList: ArrayList<CollectionData>
)
