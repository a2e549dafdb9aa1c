/*
 * Applied subject-service entry whose completeness check drives the incomplete-service lookup.
 */
package com.dalbevel.model.courseplan

data class AppliedService(
        val subjectName: String = "",
        val gradeType: String = "",
        val gradeTypeId: Int = -1,
        val saleMode: String = "",
        val remindState: Boolean = true
) {
    /**
     * Complete only when every text field is non-empty and gradeTypeId is positive, so the default
     * of -1 fails.
     */
    fun isInfoComplete(): Boolean {
        return subjectName.isNotEmpty() && gradeType.isNotEmpty() && gradeTypeId > 0 && saleMode.isNotEmpty()
    }
}
