/*
 * Read-only popup flag with two non-null strings, for an image and a link.
 */
package com.dalbevel.model

data class AITestBanner(val isShowPopup: Boolean, val imageUrl: String,
                        val linkUrl: String)
