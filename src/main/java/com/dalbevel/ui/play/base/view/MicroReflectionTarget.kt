/*
 * Declares five plain enum constants with no fields or behavior.
 */
package com.dalbevel.ui.play.base.view

enum class MicroReflectionTarget {
    SELF_JUDGE,
    REVIEW,
    MICRO_SAME,
    MICRO_RESULT,
    NEXT_SECTION
}
