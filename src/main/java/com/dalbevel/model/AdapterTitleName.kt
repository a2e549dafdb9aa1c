package com.dalbevel.model

/**
 * A section heading in the mixed grid lists (Me tab sections, search filters): a title row that
 * spans the whole line above its items.
 */
data class AdapterTitleName(var title: String)
