/*
 * Wraps a list of ApplySubmit entries as one payload object.
 */
package com.dalbevel.model.courseplan.apply

data class ApplySubmitList(
    val infos: List<ApplySubmit>
)
