/*
 * Groups an app id, key, secret, string parameters and a TtsListener into one data class.
 */
package app.tts

data class TTSConfig(
    val appId: String,
    val appKey: String,
    val secretKey: String,
    val params: Map<String, String>,
    val listener: TtsListener
)
