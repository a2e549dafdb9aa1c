/*
 * Data holder for a task type, a URL, a preload value and a nullable firstPlayer flag.
 */
package com.dalbevel.ui.play.microPlayer.view

data class GuideTask(
    val taskType: Int,
    val url: String = "",
    var preload: Int = 0,
    var firstPlayer: Boolean? = null
) {
    companion object {

    }
}
