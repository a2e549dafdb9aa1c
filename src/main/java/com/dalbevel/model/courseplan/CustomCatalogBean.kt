/*
 * Wraps CustomCatalogChild nodes; the list defaults empty but accepts null.
 */
package com.dalbevel.model.courseplan

data class CustomCatalogBean(
    val catalogs: List<CustomCatalogChild>? = emptyList(),
)
