/*
 * Pairs a default grade name with a list of grade names.
 */
package com.dalbevel.model

import androidx.annotation.Keep

@Keep
data class WrongBookGradeInfo(val defaultGradeName: String, val grades: List<String>)
