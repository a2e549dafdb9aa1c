package ai.ask

/**
 * The AI-ask voice input asks its host for the microphone permission through this.
 */
fun interface AiAskPermissionListener {
    fun onRequestPermission()
}
