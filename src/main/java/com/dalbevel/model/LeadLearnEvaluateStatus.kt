/*
 * Gson model of the evaluation types already submitted for a lesson.
 */
package com.dalbevel.model

import com.google.gson.annotations.SerializedName

data class LeadLearnEvaluateStatus(
    @SerializedName("evaluate_type")
    val evaluateTypes: List<Int>? = null
) {
    /**
     * A missing list counts as empty, so the result is false.
     */
    fun hasEvaluated(type: GuidedEvaluationType): Boolean {
        return evaluateTypes.orEmpty().contains(type.wireValue)
    }
}
