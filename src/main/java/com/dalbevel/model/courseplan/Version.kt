/*
 * Names a version and its Progress list; the list may be set to null but defaults to empty.
 */
package com.dalbevel.model.courseplan

data class Version(
    var versionName: String? = null,
    var progressList: List<Progress>? = emptyList()
)
