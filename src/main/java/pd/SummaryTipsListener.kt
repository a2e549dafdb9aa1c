package pd

/**
 * The summary tips page tells its player it was closed.
 */
interface SummaryTipsListener {
    fun onDismiss(resume: Boolean)
}
