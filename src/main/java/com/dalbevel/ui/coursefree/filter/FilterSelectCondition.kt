package com.dalbevel.ui.coursefree.filter

import com.dalbevel.model.LabelItem
import com.dalbevel.model.SelectCondition

/**
 * The filter the user chose in FilterView: one subject, type, year and grade, each null until
 * chosen.
 */
class FilterSelectCondition {
    private var subject: SelectCondition.Subject? = null
    private var authType: SelectCondition.AuthType? = null
    private var year: SelectCondition.Year? = null
    private var grade: SelectCondition.Grade? = null

    fun setSubject(subject: SelectCondition.Subject) {
        this.subject = subject
    }

    fun setAuthType(authType: SelectCondition.AuthType) {
        this.authType = authType
    }

    fun setYear(year: SelectCondition.Year) {
        this.year = year
    }

    fun setGrade(grade: SelectCondition.Grade) {
        this.grade = grade
    }

    fun selectedSubject(): LabelItem? = subject

    fun selectedAuthType(): LabelItem? = authType

    fun selectedYear(): LabelItem? = year

    fun selectedGrade(): LabelItem? = grade
}
