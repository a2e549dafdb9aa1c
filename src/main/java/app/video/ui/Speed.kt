/*
 * Holds a speed value along with the two resource ids res and resHl.
 */
package app.video.ui

data class Speed(val speed: Float, val res: Int, val resHl: Int)
