/*
 * Holds one mutable, nullable URL string for a share link.
 */
package com.dalbevel.model

data class ShareLink(
    var url: String?)
