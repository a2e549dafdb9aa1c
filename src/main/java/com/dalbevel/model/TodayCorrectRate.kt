/*
 * Groups two CorrectRate values, one under list and one under pclist.
 */
package com.dalbevel.model

data class TodayCorrectRate(
        val list: CorrectRate,
        val pclist: CorrectRate
)
