package com.dalbevel.model

/** The subjects (by name) offered in the select-subject dialog; null when the server sends none. */
data class SelectSubjectList(
    val subjects: List<String>? = null
)
