/*
 * Holds the choices offered for filtering (auth types, grades, subjects and years), the current,
 * recommended and default values, and a message.
 */
package com.dalbevel.model

import java.util.ArrayList

data class FilterCondition(
    var authTypes: ArrayList<FilterSelectInfo.AuthType>?,
    var grades: ArrayList<String>?,
    var subjects:ArrayList<String>?,
    var years: ArrayList<Int>?,
    val currentYear: String?,
    var message: String?,
    var recYear: String?,
    var defGrade:String?
)
