package app.audio

/**
 * One recognition event handed to a RecorderListener: the candidate texts (best first) and, when
 * recognition ended, its error code (0 = none; 1..10 as android.speech.SpeechRecognizer's).
 */
class RecogResult(
    val resultsRecognition: Array<String>? = null,
    val errorCode: Int = 0
) {
    val results: Array<String>? get() = resultsRecognition

    override fun toString(): String =
        "RecogResult(resultsRecognition=${resultsRecognition?.contentToString()}, errorCode=$errorCode)"
}
