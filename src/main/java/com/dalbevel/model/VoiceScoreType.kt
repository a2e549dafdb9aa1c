/*
 * Scoring types, each holding a stored Int code.
 */
package com.dalbevel.model

enum class VoiceScoreType(val value: Int) {
    WORD(1),
    VOCABULARY(2),
    SENTENCE(3),
    PARAGRAPH(4),
    SOUND_MARK(5),
    SENT_PRON(6),
    RLTM(7),
    UNKNOWN(0);

    /**
     * Returns a limit in milliseconds, such as 40 * 1000 = 40000 for SENTENCE and 0 for UNKNOWN;
     * the when covers every constant, so a new one needs a branch.
     */
    fun getMaxDuration(): Int {
        return when (this) {
            WORD, VOCABULARY -> 19 * 1000
            SENTENCE, SENT_PRON, RLTM -> 40 * 1000
            PARAGRAPH -> 300 * 1000
            SOUND_MARK -> 9 * 1000
            UNKNOWN -> 0
        }
    }
}
