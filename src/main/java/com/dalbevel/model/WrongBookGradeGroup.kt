/*
 * A single grade group name, kept through shrinking by @Keep.
 */
package com.dalbevel.model

import androidx.annotation.Keep

@Keep
data class WrongBookGradeGroup(val name: String)
