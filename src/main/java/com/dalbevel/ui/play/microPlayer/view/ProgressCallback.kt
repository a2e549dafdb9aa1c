/*
 * Callback interface that receives a single integer progress value.
 */
package com.dalbevel.ui.play.microPlayer.view

interface ProgressCallback {
    fun onProgress(progress: Int)
}
