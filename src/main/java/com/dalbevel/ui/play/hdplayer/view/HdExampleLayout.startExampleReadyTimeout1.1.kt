/*
 * Returns a lambda that, when it is called, marks the example as not ready.
 */
package com.dalbevel.ui.play.hdplayer.view

private fun HdExampleLayout.startExampleReadyTimeoutAction(): () -> Unit = {
    setExampleReady(false)
}
