/*
 * Mutable holder for a word's text, score and begin and end indexes.
 */
package com.dalbevel.model

data class WordDetail(var score: Int = 0, var text: String = "", var endIndex: Int = 0, var beginIndex: Int = 0)
