/*
 * Wraps a nullable list of CanApplyTrainingBean entries, which defaults to null.
 */
package com.dalbevel.model.courseplan

data class CanApplyTrainings(
    var trainings: List<CanApplyTrainingBean>? = null
)
