/*
 * Enumerates three placements for the ordinary ask entry: hidden, in the top bar, or floating.
 */
package com.dalbevel.ui.play.base

enum class OrdinaryAskEntry {
    HIDDEN,
    TOP_BAR,
    FLOATING,
}
