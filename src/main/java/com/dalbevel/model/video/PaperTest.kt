/*
 * Wraps a single paper identifier in a nested data class.
 */
package com.dalbevel.model.video

data class PaperTest(val paper: Paper) {
    data class Paper(val paperId:String)
}
