package com.lanvatia.aiengine

/**
 * Callbacks of the voice-recording widget (com.dalbevel.widget.record.RecordLayout): a recording
 * started, finished into a file of the given length, or was given up (permission refused).
 */
interface RecordListener {
    fun onRecordStart()

    fun onRecordFinish(filePath: String, durationMillis: Long)

    fun onRecordCancel()
}
