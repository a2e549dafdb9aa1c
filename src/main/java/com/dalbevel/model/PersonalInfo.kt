/*
 * Records which kind of personal info was involved, with a Long time value.
 */
package com.dalbevel.model

data class PersonalInfo(val type: PersonalInfoType, val time: Long)
