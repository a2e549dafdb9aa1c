package com.dalbevel.model

/**
 * Section title row of the multi-type lists (me tab menus, search filters).
 */
data class AdapterTitleName(var title: String)
