package app.ui

/**
 * Tags a value with the generation that produced it.
 */
data class AccountStateValue<T>(
    val generation: Long,
    val value: T
) {
    /**
     * Only an exact match counts; generations are not ordered here.
     */
    fun matchesGeneration(expectedGeneration: Long): Boolean = generation == expectedGeneration
}
