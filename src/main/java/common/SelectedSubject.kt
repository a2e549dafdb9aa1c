package common

/**
 * The subject tab last chosen on the listen-history screen; its pages compare their own subject
 * with it to decide whether a refresh event is theirs.
 */
object SelectedSubject {
    private var subject: String? = null

    fun update(subject: String?) {
        this.subject = subject
    }

    fun currentSubject(): String? = subject
}
