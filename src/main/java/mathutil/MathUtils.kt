package mathutil

/**
 * Number bounds of the seek bars and the player.
 */
object MathUtils {
    @JvmStatic
    fun clamp(value: Float, min: Float, max: Float): Float = value.coerceIn(min, max)

    @JvmStatic
    fun coerceAtMost(value: Long, max: Long): Long = value.coerceAtMost(max)
}
