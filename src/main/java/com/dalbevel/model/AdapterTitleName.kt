package com.dalbevel.model

/**
 * A section title row of a grouped list (for example "课程", "商城", "帮助" on the me page).
 */
data class AdapterTitleName(
    var title: String
)
