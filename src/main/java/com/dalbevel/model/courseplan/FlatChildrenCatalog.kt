/*
 * Pairs one catalog with its possibly null list of child catalogs.
 */
package com.dalbevel.model.courseplan

data class FlatChildrenCatalog(val children: List<Catalog>?, val catalog: Catalog)
