package tracker

/** The rating form's click hook (its background and close taps); the tree names no event for it to report. */
object ClickTracker {
    fun track() {}
}
