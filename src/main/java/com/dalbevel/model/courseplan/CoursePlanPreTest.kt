/*
 * Pairs a title with its Choice list; both must be given, as neither has a default.
 */
package com.dalbevel.model.courseplan

data class CoursePlanPreTest(
    var title: String,
    var choices: List<Choice>
)
