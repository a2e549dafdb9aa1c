package example

import kotlin.random.Random

/**
 * A random text put in front of an example page's index so the page is loaded fresh.
 */
object RandUtils {
    @JvmStatic
    fun nextRand(): String = Random.nextInt(0, Int.MAX_VALUE).toString()
}
