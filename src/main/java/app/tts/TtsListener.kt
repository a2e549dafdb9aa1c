/*
 * Callbacks for progress, errors, completion, and the start and end of each segment.
 */
package app.tts

interface TtsListener {
    fun onProgress(progress: Int)
    fun onError(errorCode: Int?, errorInfo: String?)
    fun onComplete()
    fun onSegmentEnd(info: String?, ttsStatus: Boolean)
    fun onSegmentStart(info: String?, ttsStatus: Boolean)
}
