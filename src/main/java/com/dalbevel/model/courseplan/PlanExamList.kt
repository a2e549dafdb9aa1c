/*
 * Wraps a nullable list of PlanExamHistory records under the name papers.
 */
package com.dalbevel.model.courseplan

data class PlanExamList(val papers: List<PlanExamHistory>?)
