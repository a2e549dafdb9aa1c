/*
 * Holds the four nullable filter option lists (auth types, grades, subjects, years), plus
 * LabelItem wrapper types whose getLabelText gives the text for one option.
 */
package com.dalbevel.model

import com.dalbevel.model.LabelItem

data class SelectCondition(
    var authTypes: List<AuthType>?,
    var grades: List<String>?,
    var subjects: List<String>?,
    var years: List<Int>?
) {
    data class AuthType(var authType: Int = -1, var name: String = "全部类型") : LabelItem {
        override fun getLabelText(): String = name
    }

    data class Grade(var grade: String) : LabelItem {
        override fun getLabelText(): String = grade
    }

    data class Subject(var subject: String) : LabelItem {
        override fun getLabelText(): String = subject
    }

    data class Year(var year: Int = -1) : LabelItem {
        override fun getLabelText(): String {
            // A year of -1, the default, returns a fixed label instead of a range; any other year
            // N gives a span, e.g. 2023 becomes "2023-2024".
            return if (year == -1) {
                "全部年度"
            } else {
                "$year-${year + 1}"
            }
        }
    }
}
