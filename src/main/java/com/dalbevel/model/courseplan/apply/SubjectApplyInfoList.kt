/*
 * Pairs a subject name with the list of TreeGroupInfoItem entries that belong to it.
 */
package com.dalbevel.model.courseplan.apply

import com.dalbevel.model.adapteritem.TreeGroupInfoItem

data class SubjectApplyInfoList(val subjectName: String, val applyInfoItems: List<TreeGroupInfoItem>)
