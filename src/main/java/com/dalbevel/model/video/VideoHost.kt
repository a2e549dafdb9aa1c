/*
 * Pairs a URL with an integer weight, both mutable after construction.
 */
package com.dalbevel.model.video

data class VideoHost(
    var url: String,
    var weight: Int
)
