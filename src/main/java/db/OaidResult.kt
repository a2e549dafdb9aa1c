package db

/**
 * Outcome of one OAID request: success with the id, or failure with an empty id.
 */
data class OaidResult(val success: Boolean, val oaid: String = "")
