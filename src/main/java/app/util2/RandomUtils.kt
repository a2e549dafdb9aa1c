package app.util2

import kotlin.random.Random

/**
 * Random numbers and texts for ids and picks.
 */
object RandomUtils {
    private const val CHARS = "abcdefghijklmnopqrstuvwxyz0123456789"

    /** A number from min to max, both included. */
    @JvmStatic
    fun randomInt(min: Int, max: Int): Int = Random.nextInt(min, max + 1)

    /** length letters and digits. */
    @JvmStatic
    fun randomString(length: Int): String = (1..length).map { CHARS[Random.nextInt(CHARS.length)] }.joinToString("")
}
