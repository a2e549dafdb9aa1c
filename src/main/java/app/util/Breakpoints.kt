/*
 * Ascending limits that end in Int.MAX_VALUE, so every Int value is at or under some entry.
 */
package app.util

val breakpoints = arrayOf(1000, 1100, 1200, Int.MAX_VALUE)
