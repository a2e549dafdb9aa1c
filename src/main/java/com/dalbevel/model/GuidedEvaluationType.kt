/*
 * Guided evaluation kinds, each paired with a fixed integer wireValue.
 */
package com.dalbevel.model

enum class GuidedEvaluationType(val wireValue: Int) {
    FOCUS_REMINDER(1),
    LEARNING_METHOD(2),
    FIVE_STEP(3),
}
