/*
 * A closed set of learning outcomes: an empty result, or a failure that carries a message.
 */
package elverel

sealed class LearningResult {
    object EmptyResult : LearningResult()
    data class Failure(val message: String) : LearningResult()
}
