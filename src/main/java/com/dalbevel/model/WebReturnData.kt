/*
 * Holds an optional action string and JsData payload, plus exam-video details set after
 * construction.
 */
package com.dalbevel.model

data class WebReturnData(val action: String? = null, val data: JsData? = null) {
    /**
     * Declared in the body, so equals, hashCode, toString and copy all ignore it.
     */
    var examVideo: ExamVideo? = null

    data class JsData(val needJudge: Boolean, val needRethink: Boolean, val goSame: Boolean, val qIndex: Int, val reviewType: Int, val backUrl: String)
    data class ExamVideo(val examId: String, val paperId: String, val paperName: String, val subject: String)
}
