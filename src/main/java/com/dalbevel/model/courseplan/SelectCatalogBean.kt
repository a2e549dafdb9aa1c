/*
 * Pairs a training id with catalog ids; both are non-null.
 */
package com.dalbevel.model.courseplan

data class SelectCatalogBean(val trainingId: Int, val catalogs: List<Int>)
