package app.audio

/**
 * Result of one speech recognition step: the recognised texts, best first, and the error code
 * (0 when recognition succeeded).
 */
class RecogResult(
    var resultsRecognition: Array<String>? = null,
    var errorCode: Int = 0
) {
    override fun toString(): String =
        "RecogResult(resultsRecognition=${resultsRecognition?.contentToString()}, errorCode=$errorCode)"
}
