package listener

/**
 * Told when the handle button of the pad player's state overlay is tapped.
 */
interface ErrorListener {
    fun onHandleError()
}
