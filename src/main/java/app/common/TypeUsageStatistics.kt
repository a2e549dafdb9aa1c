/*
 * Counts of one personal-info type's uses over four recent periods and in total.
 */
package app.common

import com.dalbevel.model.PersonalInfoType

data class TypeUsageStatistics(
    val type: PersonalInfoType,
    val last7DaysCount: Int,
    val last30DaysCount: Int,
    val last3MonthsCount: Int,
    val lastYearCount: Int,
    val totalCount: Int
)
