package listener

/**
 * The inspiring question reports to its player when it shows and when it closes.
 */
interface InspiringListener {
    /** Returns whether the question counts as answered correctly already. */
    fun onInspiringShow(): Boolean

    fun onInspiringClose(isAnswerCorrect: Boolean)
}
