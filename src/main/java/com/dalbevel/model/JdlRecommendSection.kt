/*
 * Groups a cover, name, link URL and Long duration into one mutable record.
 */
package com.dalbevel.model

data class JdlRecommendSection (
        var cover: String,
        var name: String,
        var linkUrl: String,
        var duration: Long
)
