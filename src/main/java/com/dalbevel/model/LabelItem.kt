package com.dalbevel.model

/**
 * An entry of a filter list (type, grade, subject, year): the text its label shows.
 */
interface LabelItem {
    fun getLabelText(): String
}
