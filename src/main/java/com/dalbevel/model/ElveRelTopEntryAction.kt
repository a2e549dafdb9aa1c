/*
 * The choice topEntryAction makes for the top entry.
 */
package com.dalbevel.model

enum class ElveRelTopEntryAction {
    HIDDEN,
    START,
    EXIT,
}
