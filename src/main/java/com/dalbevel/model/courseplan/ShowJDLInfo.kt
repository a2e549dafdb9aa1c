/*
 * Groups a modal-visibility flag, a state flag and subject names.
 */
package com.dalbevel.model.courseplan

data class ShowJDLInfo(
    val isShowModal: Boolean,
    val state: Boolean,
    val subjectNames: List<String>,
)
