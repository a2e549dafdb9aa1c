/*
 * Callback that passes an integer index back to the listener.
 */
package app.video.ui

interface IndexCallback {

    fun onIndex(index: Int)
}
