/*
 * Title and introduction pair used as an apply item; neither field may be null.
 */
package com.dalbevel.model.courseplan.apply

data class PlanTitle(var title: String, var introduce: String) : ApplyItem()
