package voice

/**
 * Touches of the hold-to-talk button.
 */
interface VoiceListener {
    fun onPress()

    /** left: the finger moved out to cancel. */
    fun onMove(left: Boolean)

    /** complete: released inside the button, so the recording is sent. */
    fun onRelease(complete: Boolean)
}
