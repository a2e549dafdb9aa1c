/*
 * Mutable holder for one scoring outcome, starting at score 100, tip id 0 and not passed.
 */
package app.voice

class VoiceScoreResult {
    var score = 100
    var tipId = 0
    var tipText: String? = null
    var isPassed = false
}
