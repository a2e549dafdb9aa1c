/*
 * Same shape as PlanTitle, but the introduction is optional and defaults to null.
 */
package com.dalbevel.model.courseplan.apply

data class PlanTitleName(var title: String, var introduce: String? = null) : ApplyItem()
