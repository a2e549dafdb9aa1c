package knowledge

/**
 * Whether a lesson's catalog shows its knowledge quiz entry: only when the lesson carries quiz
 * questions or knowledge words.
 */
object KnowledgeVisibility {
    fun check(questionIds: List<*>?, words: List<*>?): Boolean =
        !questionIds.isNullOrEmpty() || !words.isNullOrEmpty()
}
