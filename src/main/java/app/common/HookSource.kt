package app.common

/**
 * Hook script source.
 *
 * @property url Script URL.
 * @property path Local path.
 * @property mineType MIME type of the script.
 */
data class HookSource(
    val url: String,
    val path: String,
    val mineType: String = "application/x-javascript"
)
