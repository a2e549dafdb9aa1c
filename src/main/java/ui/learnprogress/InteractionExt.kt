/*
 * Gives the milliseconds until five seconds before an interaction shows, never below zero; for
 * example, 12 s gives 7000.
 */
package ui.learnprogress

fun LearnProgressItem.InteractionItem.toDelayMillis(): Int {
    return (showTimeSec - 5).coerceAtLeast(0) * 1000
}
