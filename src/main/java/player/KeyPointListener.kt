package player

/**
 * The key-point test asks its player to go on, or to play the lesson again from a point.
 */
interface KeyPointListener {
    fun goOnListen()

    /** position: where in the video to listen again from. */
    fun keyPointReListen(position: Int)
}
