/*
 * Pairs a section's id and name; both may be null.
 */
package com.dalbevel.model

data class SearchSection(var sectionId: String?, var sectionName: String?)
